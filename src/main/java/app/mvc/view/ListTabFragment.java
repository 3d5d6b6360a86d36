package app.mvc.view;

import java.io.Serializable;

import app.mvc.model.Presenter;
import app.ui.adapter.CountdownAdapter;
import app.ui.adapter.GenericArrayAdapter;

/**
 * List tab of a {@link TabHostFragment} whose rows carry countdown timers.
 */
public abstract class ListTabFragment<E extends Serializable, C extends Presenter, LI extends Serializable> extends BaseTabChild<E, C, LI> {

	@Override
	public final GenericArrayAdapter<LI> createAdapter() {
		// getItemId supplies the time left and setItemId stores it. isItemSelected decides whether
		// an item's timer runs; the rows' view types are the tab's.
		return new CountdownAdapter<LI>(getActivity(), adapterFactory, items, finishListener) {
			@Override
			public final long getRemainingSeconds(LI item) {
				return ListTabFragment.this.getItemId(item);
			}

			@Override
			public final void setRemainingSeconds(LI item, long timeLeft) {
				ListTabFragment.this.setItemId(item, timeLeft);
			}

			@Override
			public final boolean isActive(LI item) {
				return ListTabFragment.this.isItemSelected(item);
			}

			@Override
			public final int getItemViewType(int position) {
				return ListTabFragment.this.getItemViewTypeAt(position);
			}

			@Override
			public final int getViewTypeCount() {
				return ListTabFragment.this.getViewTypeCount2();
			}
		};
	}

	/**
	 * Held here because the adapter keeps its finish listener only weakly.
	 */
	private final CountdownAdapter.FinishListener<LI> finishListener = new CountdownAdapter.FinishListener<LI>() {
		@Override
		public void onFinished(LI item) {
			onItemTimerFinished(item);
		}
	};

	/**
	 * An item's countdown reached zero; the tabs reload their data here. Nothing by default.
	 */
	public void onItemTimerFinished(LI item) {
	}

	public abstract void setItemId(LI item, long id);

	public abstract boolean isItemSelected(LI item);

	public abstract long getItemId(LI item);
}
