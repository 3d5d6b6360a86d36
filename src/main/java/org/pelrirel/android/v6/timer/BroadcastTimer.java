/*
 * Drives countdown text for several TextViews, keyed by int, from one repeating one-second loop.
 * subscribe registers a subscriber and starts the loop. Each pass computes each subscriber's
 * remaining millis and queues a message to the handler, which either formats the text (onTick) or
 * notifies the listener and drops the subscriber (onFinish). timeCache keeps the last remaining
 * millis per key, so a key that is subscribed again resumes where it left off.
 */
package org.pelrirel.android.v6.timer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import android.widget.TextView;

import org.pelrirel.android.v6.util.DateUtils;

public class BroadcastTimer {

	private SparseArray<Long> timeCache;
	private OnBroadcastSubscriberFinished listener;
	private boolean isRunning;
	private SparseArray<BroadcastTimerSubscriber> subscribers;
	private boolean includeSeconds = true;
	/**
	 * start increments this, and a posted loop whose captured value no longer matches returns
	 * without reposting, so only the newest loop keeps running.
	 */
	private int runGeneration;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int key = msg.getData().getInt("key");
			// what 1 carries millisLeft and means a tick; any other value, 2 from
			// getSubscriberMessage, means the time ran out.
			if (msg.what == 1) {
				long millisUntilFinished = msg.getData().getLong("millisLeft");
				onTick(key, millisUntilFinished);
			} else {
				onFinish(key);
			}
		}
	};

	public BroadcastTimer(OnBroadcastSubscriberFinished listener) {
		this.listener = listener;
		isRunning = false;
		subscribers = new SparseArray<BroadcastTimerSubscriber>();
		timeCache = new SparseArray<Long>();
	}

	public void subscribe(BroadcastTimerSubscriber subscriber) {
		if (subscriber != null) {

			int key = subscriber.getKey();
			// The cache holds remaining millis, not an end time; setEndTime adds it to the current
			// clock, so a cached 5000 becomes now plus 5000.
			Long cachedTime = timeCache.get(key);
			if (cachedTime != null) {
				subscriber.setEndTime(cachedTime);
			}

			subscribers.put(key, subscriber);
			// Only one loop is started; later subscribers are picked up by the running loop on its
			// next pass.
			if (!isRunning) {
				isRunning = true;
				start();
			}
		}
	}

	/**
	 * An inactive subscriber stays registered and keeps counting, but gets no text updates and
	 * triggers no listener call when it finishes.
	 */
	public void markInactive(TextView textView) {
		for (int i = 0; i < subscribers.size(); i++) {
			int key = subscribers.keyAt(i);
			BroadcastTimerSubscriber subscriber = subscribers.get(key);
			if (subscriber != null && subscriber.isActive) {
				TextView subscribedView = subscriber.getTextView();
				if (subscribedView != null
						&& subscribedView.equals(textView)) {
					subscriber.isActive = false;
				}
			}

		}

	}

	public void removeSubscriber(int key) {
		subscribers.remove(key);
		timeCache.remove(key);
	}

	public void clear() {
		subscribers.clear();
		timeCache.clear();
		isRunning = false;
	}

	public void onTick(int key, long millisUntilFinished) {
		BroadcastTimerSubscriber subscriber = subscribers.get(key);
		if (subscriber != null) {
			TextView textView = subscriber.getTextView();
			if (textView != null && subscriber.isActive) {

				String formattedTimeLeft;
				if (includeSeconds) {
					formattedTimeLeft = DateUtils.getTimerString(
							millisUntilFinished, true);
				} else {
					formattedTimeLeft = DateUtils
							.getTimerStringWithoutSeconds(millisUntilFinished,
									true);
				}
				textView.setText(formattedTimeLeft);
			}
			// Cached even when the view is missing or inactive, so a resubscribe can resume the
			// countdown.
			timeCache.put(key, millisUntilFinished);
		}

	}
	
	public void setIncludeSeconds(boolean includeSeconds){
		this.includeSeconds = includeSeconds; 
	}

	public void onFinish(int key) {
		BroadcastTimerSubscriber subscriber = subscribers.get(key);
		if (subscriber != null) {
			// The subscriber is removed whether or not the listener is told.
			if (listener != null && subscriber.isActive) {
				listener.onTimerFinished(key);
			}
			subscribers.remove(key);
			timeCache.remove(key);
		}
		// Clearing the flag makes the loop stop reposting after its current pass.
		if (subscribers.size() == 0) {
			isRunning = false;
		}
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void start() {

		final int generation = ++runGeneration;
		handler.postDelayed(new Runnable() {
			public void run() {
				if (generation != runGeneration) {
					return;
				}
				long elapsedTime = SystemClock.elapsedRealtime();
				// Messages are queued rather than handled inline, so onFinish removals cannot
				// shift indexes during this iteration.
				for (int i = 0; i < subscribers.size(); i++) {
					int key = subscribers.keyAt(i);
					BroadcastTimerSubscriber subscriber = subscribers.get(key);
					if (subscriber != null) {
						Message msg = getSubscriberMessage(elapsedTime,
								subscriber);
						handler.sendMessage(msg);
					}

				}

				// Checked after dispatch, so the pass that empties the timer is the last one.
				if (isRunning) {
					handler.postDelayed(this, 1000);
				}
			}

		}, 1000);
	}

	private Message getSubscriberMessage(long elapsedTime,
			BroadcastTimerSubscriber subscriber) {
		Message msg = Message.obtain();
		long endTime = subscriber.getEndTime();
		// With endTime 10000 and now 9500, 500 remains and a tick is sent; at zero or below a
		// finish is sent.
		long millisLeft = endTime - elapsedTime;
		Bundle data = new Bundle();
		data.putInt("key", subscriber.getKey());

		if (millisLeft > 0) {
			msg.what = 1;
			data.putLong("millisLeft", millisLeft);
		} else {
			msg.what = 2;
		}
		msg.setData(data);
		return msg;
	}

	public static class BroadcastTimerSubscriber {
		private TextView textView;
		private long endTime;
		private int key;
		private boolean isActive;

		public BroadcastTimerSubscriber(long milliseconds, int key,
				TextView textView) {
			this.key = key;
			this.textView = textView;
			this.isActive = true;
			setEndTime(milliseconds);
		}

		/**
		 * Converts remaining millis into an absolute elapsedRealtime deadline.
		 */
		public void setEndTime(long millisLeft) {
			this.endTime = SystemClock.elapsedRealtime() + millisLeft;
		}

		public int getKey() {
			return key;
		}

		public long getEndTime() {
			return endTime;
		}

		public TextView getTextView() {
			return textView;
		}
	}

	public interface OnBroadcastSubscriberFinished {
		public void onTimerFinished(int key);
	}
}
