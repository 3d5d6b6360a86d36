package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ui.ItemAdapter;
import app.ui.ViewFactory;

/**
 * List adapter whose items count down: once a second it takes a second off each item whose
 * timer is active, redraws the rows and tells the listener about each item that reaches zero.
 * It stops by itself when no item counts any more, or when stopTimer is called.
 */
public abstract class TimerItemAdapter<T> extends ItemAdapter<T> {

	public interface OnItemTimerFinishedListener<T> {
		void onItemTimerFinished(T item);
	}

	private static final long TICK_MILLIS = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final OnItemTimerFinishedListener<T> timerFinishedListener;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			boolean counting = false;
			if (items != null) {
				for (T item : items) {
					if (item == null || !isTimerActive(item)) {
						continue;
					}
					long secondsLeft = getTimeLeftInSeconds(item) - 1;
					if (secondsLeft <= 0) {
						setTimeLeftInSeconds(item, 0);
						if (timerFinishedListener != null) {
							timerFinishedListener.onItemTimerFinished(item);
						}
					} else {
						setTimeLeftInSeconds(item, secondsLeft);
						counting = true;
					}
				}
			}
			notifyDataSetChanged();
			if (counting) {
				handler.postDelayed(this, TICK_MILLIS);
			}
		}
	};

	public TimerItemAdapter(Context context, ViewFactory<T> viewFactory, T[] items,
			OnItemTimerFinishedListener<T> timerFinishedListener) {
		super(context, viewFactory, items);
		this.timerFinishedListener = timerFinishedListener;
		handler.postDelayed(tick, TICK_MILLIS);
	}

	/**
	 * Ends the countdown; the items keep the time they have.
	 */
	public void stopTimer() {
		handler.removeCallbacks(tick);
	}

	protected abstract void setTimeLeftInSeconds(T item, long secondsLeft);

	protected abstract long getTimeLeftInSeconds(T item);

	protected abstract boolean isTimerActive(T item);
}
