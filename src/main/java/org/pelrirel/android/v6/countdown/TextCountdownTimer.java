/*
 * Counts down from a given duration in one-second ticks, writing the formatted time left into a
 * weakly held TextView and calling a FinishListener at the end. bindView may be called at any
 * time; ticks before it, or after the view is collected, write nothing.
 */
package org.pelrirel.android.v6.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.util.TimeUtils;

public final class TextCountdownTimer extends CountDownTimer 
{
	public interface FinishListener 
	{
		public void onFinished();
	}

	protected FinishListener listener;
	protected WeakReference<TextView> viewRef;

	public TextCountdownTimer(long millis, FinishListener listener) 
	{
		// Tick interval of one second for the platform countdown timer.
		super(millis, 1000L);
		this.listener = listener;
	}

	@Override
	public final void onFinish() 
	{
		if (listener != null)
			listener.onFinished();
	}

	@Override
	public final void onTick(long millisUntilFinished) 
	{
		// Weak reference, so a destroyed screen's TextView is never kept alive by the running
		// timer.
		if (viewRef != null && viewRef.get() != null)
		{
			String time = TimeUtils.formatDurationWithSeconds(millisUntilFinished, true);
			viewRef.get().setText(time);
		}
	}

	public final void bindView(TextView timeTextView) 
	{
		this.viewRef = new WeakReference<TextView>(timeTextView);
	}
}
