/*
 * Counts down a time left, in seconds, once per tick for every item that reports an active timer,
 * and redraws the list after each tick. One Runnable, posted on a Handler when the adapter is
 * built, reschedules itself while any active item still had time left. Subclasses store and read
 * the time through the three abstract methods, and the listener hears of each item that reaches
 * zero. Once the loop stops, because no item had time left or because timerRunning was cleared,
 * nothing in this class starts it again.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

public abstract class CountdownAdapter<T> extends ViewProviderAdapter<T> {

    public interface OnTimerFinishedListener<T> {
        void onTimerFinished(T t);
    }

    private Handler handler = new Handler();
    private OnTimerFinishedListener<T> timerListener;
    /**
     * Public switch read at the start of every tick: false ends the loop at the next tick, and the
     * loop sets it to false itself when nothing is left counting.
     */
    public boolean timerRunning = true;

    public CountdownAdapter(Context context,
                            ItemViewProvider<T> viewProvider,
                            T[] items,
                            OnTimerFinishedListener<T> timerFinishedListener) {
        this(context, viewProvider, items, TimeUnit.SECONDS,
                timerFinishedListener);
    }

    private CountdownAdapter(Context context,
                             ItemViewProvider<T> viewProvider,
                             T[] items,
                             final TimeUnit timerTimeUnit,
                             OnTimerFinishedListener<T> timerFinishedListener) {
        super(context, viewProvider, items);
        // Length of one tick: one unit of the given TimeUnit in milliseconds, so 1000 for the
        // public constructor's SECONDS.
        final long timerInterval = TimeUnit.MILLISECONDS
                .convert(1, timerTimeUnit);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean reRun;

                if (!timerRunning) {
                    handler.removeCallbacks(this);
                    return;
                }

                reRun = false;
                if (CountdownAdapter.this.items != null) {
                    for (T t : CountdownAdapter.this.items) {
                        if (isTimerActive(t)) {
                            long timeLeft = getTimeLeft(t);
                            // The stored value is in seconds and becomes milliseconds so the tick
                            // length can be subtracted; with 5 left, 5000 - 1000 = 4000, stored
                            // back as 4.
                            long nextTicksMillis = TimeUnit.MILLISECONDS.convert(
                                    timeLeft, TimeUnit.SECONDS);
                            if (nextTicksMillis > 0) {
                                // Set before the subtraction, so the tick that brings the last
                                // item to zero still redraws and schedules one more tick, which
                                // finds nothing above zero and stops.
                                reRun = true;
                                nextTicksMillis -= timerInterval;
                                if (nextTicksMillis <= 0) {
                                    // With 1 left, 1000 - 1000 = 0, so the item is pinned at 0 and
                                    // reported once; later ticks skip it.
                                    setTimeLeft(t, 0);
                                    if (timerListener != null) {
                                        timerListener.onTimerFinished(t);
                                    }
                                    continue;
                                }
                                long ticksMillis =
                                        TimeUnit.SECONDS.convert(nextTicksMillis, TimeUnit.MILLISECONDS);
                                setTimeLeft(t, ticksMillis);
                            }
                        }
                    }
                }


                if (reRun) {
                    CountdownAdapter.this.notifyDataSetChanged();
                    handler.postDelayed(this, timerInterval);
                } else {
                    timerRunning = false;
                    handler.removeCallbacks(this);
                }
            }
        }, timerInterval);
        this.timerListener = timerFinishedListener;
    }

    public abstract long getTimeLeft(T t);

    public abstract void setTimeLeft(T t, long millis);

    public abstract boolean isTimerActive(T t);
}
