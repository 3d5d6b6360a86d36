/*
 * Runs per-key countdowns shown in TextViews, ticking once a second on the handler's thread.
 * subscribe stores a Subscriber under its key and, if no loop is running, starts a self-reposting
 * runnable that works out each subscriber's time left from elapsedRealtime. The runnable never
 * touches views itself; it queues one message per subscriber, what 1 carrying millisLeft or what 2
 * for expiry. handleMessage then updates the text and records the time left, or notifies the
 * listener and drops the key. remainingTimes holds the last value seen per key, so a new
 * Subscriber for the same key resumes instead of restarting.
 */
package org.pelrirel.android.v6.countdown;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.util.TimeUtils;

public final class CountdownManager
{
	public static final class Subscriber
	{
		int key;
		/**
		 * Absolute deadline on the elapsedRealtime clock, which wall-clock changes do not move.
		 */
		long endTime;
		/**
		 * Cleared by disableView: text updates and the expiry callback stop, but the subscriber
		 * keeps ticking and is still removed when it expires.
		 */
		boolean active;
		/**
		 * Weak, so the manager does not keep a discarded view alive; getView returns null once it
		 * is collected.
		 */
		public WeakReference<TextView> viewRef;

		public Subscriber(long millisLeft, int key, TextView v)
		{
			this.key = key;
			this.viewRef = new WeakReference<TextView>(v);
			this.active = true;
			setMillisLeft(millisLeft);
		}

		public final void setMillisLeft(long millisLeft)
		{
			// For example, elapsedRealtime 50,000 and millisLeft 90,000 give endTime 140,000.
			this.endTime = SystemClock.elapsedRealtime()+millisLeft;
		}

		public final TextView getView()
		{
			return viewRef == null ? null : viewRef.get();
		}
	}

	public boolean useShortFormat = true;
	public boolean running;
	public SparseArray<Subscriber> subscribers;
	/**
	 * Written by the handler on every what-1 message and read by subscribe to resume a key.
	 */
	public SparseArray<Long> remainingTimes;

	Handler handler;
	/**
	 * Shared by all subscribers and flipped once per long-format update, not once per key.
	 */
	boolean blinkPhase = false;

	public interface ExpiryListener
	{
		public void onExpired(int key);
	}

	ExpiryListener listener;

	public CountdownManager(ExpiryListener listener)
	{
		this.listener = listener;
		this.running = false;
		this.subscribers = new SparseArray<Subscriber>();
		this.remainingTimes = new SparseArray<Long>();
		this.handler = new Handler()
		{
			@Override
			public final void handleMessage(Message msg)
			{
				int key = msg.getData().getInt("key");
				// what 1 means time is left; every other value is treated as expiry.
				if (msg.what == 1)
				{
					long millis = msg.getData().getLong("millisLeft");
					final Subscriber subscriber = subscribers.get(key);
					if (subscriber != null)
					{
						//update view
						TextView view = subscriber.getView();
						if (view != null && subscriber.active)
						{
							String text = null;
							if(useShortFormat)
							{
								text = TimeUtils.formatDurationWithSeconds(millis, true);
							}
							else
							{
								text = TimeUtils.formatDuration(millis, true);
								if (blinkPhase)
								{
									// On alternate updates the colons become spaces, so the
									// separator blinks.
									text = text.replace(":", " ");
								}
								blinkPhase = !blinkPhase;
							}
							view.setText(text);
						}
						// Stored even when the view is gone or inactive, so a later subscribe can
						// resume from it.
						remainingTimes.put(key, millis);
					}
				}
				else
				{
					Subscriber subscriber = subscribers.get(key);
					if (subscriber != null)
					{
						if(listener != null && subscriber.active)
						{
							listener.onExpired(key);
						}
						subscribers.remove(key);
						remainingTimes.remove(key);
					}
					if(subscribers.size() == 0)
					{
						running = false;
					}
				}
			}
		};
	}

	public final void subscribe(Subscriber subscriber)
	{
		int key = subscriber.key;
		// If the handler last stored 30,000 for this key, endTime becomes now plus 30,000,
		// replacing the constructor's value; the stored value may be up to one tick old.
		Long timeLeft = remainingTimes.get(key);
		if (timeLeft != null)
		{
			subscriber.setMillisLeft(timeLeft.longValue());
		}
		subscribers.put(key, subscriber);

		if (!running)
		{
			running = true;
			// Drops pending ticks and queued messages from an earlier loop, so only one runnable
			// chain runs.
			handler.removeCallbacksAndMessages(null);
			scheduleTick();
		}
	}

	public final void disableView(TextView viewToDisable)
	{
		for(int i = 0; i< subscribers.size(); i++)
		{
			int key = subscribers.keyAt(i);
			Subscriber subscriber = subscribers.get(key);
			if (subscriber != null && subscriber.active)
			{
				TextView view = subscriber.getView();
				// Matches by equals and only deactivates; the entry stays until it expires or is
				// unsubscribed.
				if(view != null && view.equals(viewToDisable))
				{
					subscriber.active = false;
				}
			}
		}
	}

	/**
	 * The tick loop keeps running even if this empties the array; running is reset only by clear
	 * or by an expiry message.
	 */
	public final void unsubscribe(int subscriberKey)
	{
		subscribers.remove(subscriberKey);
		remainingTimes.remove(subscriberKey);
	}

	public final void clear()
	{
		subscribers.clear();
		remainingTimes.clear();
		running = false;
	}

	public final void scheduleTick()
	{
		final Runnable runnable = new Runnable()
		{
			@Override
			public final void run()
			{
				long currentTime = SystemClock.elapsedRealtime();

				for (int i=0; i<subscribers.size(); i++)
				{
					int key = subscribers.keyAt(i);
					final Subscriber subscriber = subscribers.get(key);
					if (subscriber != null)
					{
						Message msg = Message.obtain();
						Bundle bundle = new Bundle();
						// With endTime 140,000, a tick at 139,400 gives 600 and sends what 1; a
						// tick at 140,000 gives 0 and sends what 2.
						long millisLeft = subscriber.endTime-currentTime;
						bundle.putInt("key", subscriber.key);

						if (millisLeft > 0)
						{
							msg.what = 1;
							bundle.putLong("millisLeft", millisLeft);
						}
						else
						{
							msg.what = 2;
						}
						msg.setData(bundle);
						// Queued on the same handler, so these messages are processed after this
						// pass ends.
						handler.sendMessage(msg);
					}
				}

				// Expiry messages queued above are handled after this check, so the loop stops one
				// tick after the last subscriber expires.
				if (running)
				{
					handler.postDelayed(this, 1000);
				}
			}
		};
		handler.postDelayed(runnable, 1000);
	}
}
