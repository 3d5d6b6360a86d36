/*
 * Runs a once-per-second countdown over a GenericArrayAdapter's items. The constructor posts a
 * CountdownTask to a Handler, and each run lowers the remaining seconds of every active item
 * through the subclass hooks, tells the FinishListener when an item reaches zero, refreshes the
 * list and posts itself again. Once no item is counting, or running is false, the task stops and
 * is not posted again. The task's link to the adapter and the adapter's link to the listener are
 * both weak, so neither keeps the other alive.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class CountdownAdapter<T> extends GenericArrayAdapter<T> {

    public final Handler handler;
    public final WeakReference<FinishListener<T>> finishListener;
    public boolean running = true;

    public CountdownAdapter(Context context, ViewFactory<T> viewFactory, T[] items, FinishListener<T> finishListener) {
        super(context, viewFactory, items);
        // A Handler created with no Looper binds to the calling thread's Looper, so the
        // constructor has to run on a thread that has one, such as the main thread.
        this.handler = new Handler();
        CountdownTask<T> task = new CountdownTask<>();
        task.adapter = new WeakReference<>(this);
        // One second expressed in milliseconds, which is 1000; it is both the first delay and the
        // amount subtracted on each tick.
        long interval = TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS);
        task.interval = interval;
        handler.postDelayed(task, interval);
        this.finishListener = new WeakReference<>(finishListener);
    }

    public abstract boolean isActive(T item);

    public abstract long getRemainingSeconds(T item);

    public abstract void setRemainingSeconds(T item, long seconds);

    public interface FinishListener<T> {
        void onFinished(T object);
    }

    public static final class CountdownTask<T> implements Runnable {

        public long interval;

        public WeakReference<CountdownAdapter<T>> adapter;

        // Counts every active item down by one interval and reschedules itself while any item is still running
        @Override
        public void run() {
            final long interval = this.interval;
            final CountdownAdapter<T> adapter = this.adapter != null ? this.adapter.get() : null;
            if (adapter == null) {
                return;
            }
            final Handler handler = adapter.handler;
            if (!adapter.running) {
                handler.removeCallbacks(this);
                return;
            }
            boolean someoneActive = false;
            if (adapter.items != null) {
                for (T item : adapter.items) {
                    if (adapter.isActive(item)) {
                        long remaining = adapter.getRemainingSeconds(item);
                        // Seconds are turned into milliseconds so the tick interval can be
                        // subtracted: 5 s becomes 5000 ms, minus 1000 gives 4000, which is stored
                        // back as 4 s.
                        remaining = TimeUnit.MILLISECONDS.convert(remaining, TimeUnit.SECONDS);
                        if (remaining > 0) {
                            remaining = remaining - interval;
                            // An item that reaches zero is set to 0 and reported; since it then
                            // reads as 0, later runs skip it and it no longer counts as active.
                            if (remaining <= 0) {
                                adapter.setRemainingSeconds(item, 0);
                                if (adapter.finishListener != null) {
                                    FinishListener<T> listener = adapter.finishListener.get();
                                    if (listener != null) {
                                        listener.onFinished(item);
                                    }
                                }
                            } else {
                                adapter.setRemainingSeconds(item, TimeUnit.SECONDS.convert(remaining, TimeUnit.MILLISECONDS));
                            }
                            someoneActive = true;
                        }
                    }
                }
            }
            if (someoneActive) {
                adapter.notifyDataSetChanged();
                handler.postDelayed(this, interval);
            } else {
                adapter.running = false;
                handler.removeCallbacks(this);
            }
        }
    }
}
