package org.pelrirel.android.v6.mvc.view;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.CountdownAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;

/**
 * A list whose rows show timers. The adapter takes time left, updates and timer activity from the
 * three abstract methods.
 */
public abstract class CountdownListScreen<E extends Serializable, C extends Controller, F> extends BaseListFragment<E, C, F>
        implements CountdownAdapter.OnTimerFinishedListener<F>
{
	@Override
	public final ViewProviderAdapter<F> createAdapter()
	{
		return new CountdownAdapter<F>(getActivity(), viewProvider, items, this)
		{
			@Override
			public final void setTimeLeft(F item, long timeLeft)
			{
				updateCountdown(item, timeLeft);
			}
			
			@Override
			public final long getTimeLeft(F item)
			{
				return CountdownListScreen.this.getTimeLeft(item);
			}
			
			@Override
			public final boolean isTimerActive(F item)
			{
				return canCountdown(item);
			}
			
			// Returns the same flag for every position, so all rows are enabled or disabled
			// together.
			@Override
			public final boolean isEnabled(int position)
			{
				return itemsEnabled;
			}
		};
	}
	
	public abstract void updateCountdown(F item, long timeLeft);
	public abstract long getTimeLeft(F item);
	public abstract boolean canCountdown(F item);

}
