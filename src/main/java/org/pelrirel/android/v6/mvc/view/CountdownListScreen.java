/*
 * Abstract list screen whose adapter runs a countdown per row. The adapter asks the subclass for
 * each item's remaining seconds, whether it is counting, and how to show a new value. It reports
 * finished timers through a listener that calls onItemTimerFinished.
 */
package org.pelrirel.android.v6.mvc.view;

import java.io.Serializable;

import app.ui.adapter.CountdownAdapter;
import app.ui.adapter.GenericArrayAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;

public abstract class CountdownListScreen<E extends Serializable, C extends Controller, F> extends BaseListFragment<E, C, F>
{
	@Override
	public final GenericArrayAdapter<F> createAdapter()
	{
		// The anonymous adapter routes each per-item hook to this screen's abstract methods, so
		// subclasses supply only the timing data and its display.
		return new CountdownAdapter<F>(getActivity(), adapterFactory, items, finishListener)
		{
			@Override
			public final void setRemainingSeconds(F item, long timeLeft)
			{
				updateCountdown(item, timeLeft);
			}
			
			@Override
			public final long getRemainingSeconds(F item)
			{
				return CountdownListScreen.this.getTimeLeft(item);
			}
			
			@Override
			public final boolean isActive(F item)
			{
				return canCountdown(item);
			}
			
			@Override
			public final boolean isEnabled(int position)
			{
				return itemsEnabled;
			}
		};
	}
	
	/**
	 * Held here because the adapter keeps its finish listener only weakly.
	 */
	private final CountdownAdapter.FinishListener<F> finishListener = new CountdownAdapter.FinishListener<F>() {
		@Override
		public void onFinished(F item) {
			onItemTimerFinished(item);
		}
	};

	/**
	 * An item's countdown reached zero; the screens reload their data here. Nothing by default.
	 */
	public void onItemTimerFinished(F item) {
	}

	/**
	 * Called by the adapter with each new remaining time, so the subclass redraws that item's
	 * countdown text.
	 */
	public abstract void updateCountdown(F item, long timeLeft);
	public abstract long getTimeLeft(F item);
	public abstract boolean canCountdown(F item);

}
