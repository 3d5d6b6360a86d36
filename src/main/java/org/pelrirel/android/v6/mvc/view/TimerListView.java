package org.pelrirel.android.v6.mvc.view;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;

import app.ui.ItemAdapter;

/**
 * List screen whose rows count down: the list adapter lowers each active item's time left every
 * second, redraws the rows and tells the screen when an item's time has run out.
 */
public abstract class TimerListView<E extends Serializable, C extends Controller, LI>
		extends AbstractListView<E, C, LI> {

	@Override
	protected ItemAdapter<LI> createListAdapter() {
		return new TimerItemAdapter<LI>(getActivity(), viewProvider, itemsArray,
				new TimerItemAdapter.OnItemTimerFinishedListener<LI>() {
					@Override
					public void onItemTimerFinished(LI item) {
						TimerListView.this.onItemTimerFinished(item);
					}
				}) {
			@Override
			protected void setTimeLeftInSeconds(LI item, long secondsLeft) {
				setTimeLeftForItem(item, secondsLeft);
			}

			@Override
			protected long getTimeLeftInSeconds(LI item) {
				return getTimeLeftForItem(item);
			}

			@Override
			protected boolean isTimerActive(LI item) {
				return isItemTimerActive(item);
			}

			@Override
			public boolean isEnabled(int position) {
				return getItemsEnabled();
			}
		};
	}

	/**
	 * Called when the time of an item has run out.
	 */
	public abstract void onItemTimerFinished(LI item);

	protected abstract void setTimeLeftForItem(LI item, long secondsLeft);

	protected abstract long getTimeLeftForItem(LI item);

	/**
	 * Whether the item's time is still counting.
	 */
	protected abstract boolean isItemTimerActive(LI item);
}
