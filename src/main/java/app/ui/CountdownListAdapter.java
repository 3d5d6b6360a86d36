/*
 * Counts down a remaining time on every list item once a second, on the thread whose Looper is
 * current when the adapter is built, since the Handler is created with no Looper argument. The
 * constructor posts one CountdownTask; each tick reads and writes the time through the three
 * abstract methods, refreshes the list and re-posts itself, and stops re-posting once a tick
 * changes no item. The task holds the adapter, and the adapter holds the listener, only through
 * weak references, so a queued tick neither keeps them alive nor fails once they are gone.
 */
package app.ui;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class CountdownListAdapter<T> extends ItemAdapter<T> {

    /**
     * Runs the ticks; removeCallbacks on it drops the pending tick when counting stops.
     */
    public final Handler handler;
    /**
     * Checked at the start of each tick, where false makes the tick remove itself and return; the
     * task sets it false itself once a tick changes no item.
     */
    public boolean active;
    public final WeakReference<ExpiryListener<T>> listener;

    public abstract void setRemainingTime(T item, long timeLeft);

    public abstract long getRemainingTime(T t);

    public abstract boolean hasTimeLeft(T t);

    public CountdownListAdapter(FragmentActivity context, ViewFactory<T> viewFactory, T[] list, ExpiryListener<T> listener) {
        super(context, viewFactory, list);
        handler = new Handler();
        active = true;
        CountdownTask<T> task = new CountdownTask<>();
        task.adapterRef = new WeakReference<>(this);
        // One second as 1000 ms, used both as the delay between ticks and as the amount taken off
        // each item per tick.
        task.intervalMillis = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.SECONDS);
        handler.postDelayed(task, task.intervalMillis);
        this.listener = new WeakReference<>(listener);
    }

    // Not usable; always throws
    public CountdownListAdapter() {
        super(null, null, null);
        throw null;
    }

    // Ticks once per interval, counting down every item until none has time left
    public static final class CountdownTask<T> implements Runnable {
        public WeakReference<CountdownListAdapter<T>> adapterRef;
        public long intervalMillis;

        @Override
        public final void run() {
            if (adapterRef != null) {
                CountdownListAdapter<T> adapter = adapterRef.get();
                // The adapter was collected, so the tick ends without re-posting and the chain
                // stops.
                if (adapter == null) return;
                if (!adapter.active) {
                    adapter.handler.removeCallbacks(this);
                    return;
                }
                boolean notifyChanges = false;
                T[] data = adapter.items;
                if (data != null) {
                    for (T item : data) {
                        if (adapter.hasTimeLeft(item)) {
                            long remainingTime = adapter.getRemainingTime(item);
                            // The stored time is read as seconds and scaled to milliseconds, e.g.
                            // 5 becomes 5000, so the interval can be subtracted directly.
                            long remainingTimeSec = TimeUnit.MILLISECONDS.convert(remainingTime, TimeUnit.SECONDS);
                            // An item that hasTimeLeft accepts but whose stored value is zero or
                            // less is left alone and doesn't count as a change.
                            if (remainingTimeSec > 0) {
                                remainingTimeSec -= intervalMillis;
                                // Tracing 1 second: 1000 - 1000 = 0, so the item is pinned at 0
                                // and the listener hears of it on this same tick, before the list
                                // is refreshed.
                                if (remainingTimeSec <= 0) {
                                    adapter.setRemainingTime(item, 0L);
                                    WeakReference<CountdownListAdapter.ExpiryListener<T>> listener = adapter.listener;
                                    if (listener != null) {
                                        CountdownListAdapter.ExpiryListener<T> expiryListener = listener.get();
                                        if (expiryListener != null) {
                                            expiryListener.onItemExpired(item);
                                        }
                                    }
                                } else {
                                    // Back to whole seconds, truncating; 5000 - 1000 = 4000 gives
                                    // 4.
                                    long timeLeft = TimeUnit.SECONDS.convert(remainingTimeSec, TimeUnit.MILLISECONDS);
                                    adapter.setRemainingTime(item, timeLeft);
                                }
                                notifyChanges = true;
                            }
                        }
                    }
                }
                if (notifyChanges) {
                    adapter.notifyDataSetChanged();
                    adapter.handler.postDelayed(this, intervalMillis);
                } else {
                    // A tick with no change ends the countdown: nothing is re-posted and active
                    // stays false.
                    adapter.active = false;
                    adapter.handler.removeCallbacks(this);
                }
            }
        }
    }

    public interface ExpiryListener<T> {
        void onItemExpired(T t);
    }
}
