package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.util.TimeUtils;

/**
 * Counts down several ticks at once. Each tick is keyed by an int id, ends at a time on the
 * elapsedRealtime clock and may show its remaining time in a TextView. One Handler loop updates
 * every tick once per second; a tick that reaches zero is removed and its id is reported to the
 * listener. Adding a tick under an id that is already counting replaces the old one.
 */
public class CountdownTimer {

    /**
     * Told when a tick runs out, with the tick's id. A screen that only shows the time left does
     * nothing then.
     */
    public interface CountdownListener {
        default void onCountdownFinished(int id) {
        }
    }

    /**
     * Told when the single countdown of a timer made with a duration has run out.
     */
    public interface FinishListener {
        void onTimerFinished();
    }

    /**
     * Told of a tick by its id outside the count, for instance when a list row finds its time
     * already due.
     */
    public interface OnTickListener {
        void onTick(int id);
    }

    /**
     * One countdown: its id, its end time on the elapsedRealtime clock and the view that shows it
     * (none when the view is null).
     */
    public static class CountdownTick {
        public final int id;
        public long endTime;
        public WeakReference<TextView> viewRef;

        public CountdownTick(int id, long millisLeft, TextView view) {
            this.id = id;
            this.endTime = SystemClock.elapsedRealtime() + millisLeft;
            this.viewRef = new WeakReference<>(view);
        }

        public final TextView getView() {
            return viewRef == null ? null : viewRef.get();
        }
    }

    /** The counting ticks by id. */
    public final SparseArray<CountdownTick> ticks = new SparseArray<>();
    /** The milliseconds each tick had left at the last update, by id. */
    public final SparseArray<Long> remainingTimes = new SparseArray<>();
    /** The listener, weakly held so a running timer does not keep its screen alive. */
    public WeakReference<CountdownListener> listenerRef;
    /** True while the loop does not run. */
    public boolean stopped = true;
    /** While true, the loop skips its updates; the ticks keep their end times. */
    public boolean paused;
    /** While false, finished ticks are removed without telling the listener. */
    public boolean autoStart = true;
    /** While true, the loop keeps running once no tick is left, so ticks added later count at once. */
    public boolean repeating;
    /** Whether times of a day or more show a day count instead of folding days into hours. */
    public final boolean showDays;
    /** The view of the single countdown of a timer made with a duration, set after construction. */
    public WeakReference<TextView> textViewRef;
    private FinishListener finishListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            update();
            if (!stopped) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownTimer(CountdownListener listener) {
        this(listener, false);
    }

    public CountdownTimer(CountdownListener listener, boolean showDays) {
        this.listenerRef = new WeakReference<>(listener);
        this.showDays = showDays;
    }

    /**
     * A timer with one countdown of the given length (id 0), shown in textViewRef's view once
     * start() runs; the finish listener is told when it runs out.
     */
    public CountdownTimer(long millis, FinishListener finishListener) {
        this(null, false);
        this.finishListener = finishListener;
        ticks.put(0, new CountdownTick(0, millis, null));
    }

    /**
     * Writes every tick's remaining time into its view and ends the ticks that reached zero. The
     * loop stops once no tick is left.
     */
    private void update() {
        if (paused) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        for (int i = ticks.size() - 1; i >= 0; i--) {
            CountdownTick tick = ticks.valueAt(i);
            long millisLeft = tick.endTime - now;
            if (millisLeft > 0) {
                remainingTimes.put(tick.id, millisLeft);
                TextView view = tick.getView();
                if (view == null && textViewRef != null) {
                    view = textViewRef.get();
                }
                if (view != null) {
                    view.setText(TimeUtils.formatDurationWithSeconds(millisLeft, !showDays));
                }
            } else {
                ticks.removeAt(i);
                remainingTimes.remove(tick.id);
                finished(tick.id);
            }
        }
        if (ticks.size() == 0 && !repeating) {
            stopped = true;
            handler.removeCallbacks(loop);
        }
    }

    private void finished(int id) {
        if (finishListener != null) {
            finishListener.onTimerFinished();
        }
        CountdownListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener == null || !autoStart) {
            return;
        }
        listener.onCountdownFinished(id);
    }

    /**
     * Starts counting the given tick (replacing one with its id) and shows its time at once; a
     * tick that has already run out ends on the loop's next update.
     */
    public void add(CountdownTick tick) {
        ticks.put(tick.id, tick);
        long millisLeft = Math.max(0, tick.endTime - SystemClock.elapsedRealtime());
        remainingTimes.put(tick.id, millisLeft);
        TextView view = tick.getView();
        if (view != null) {
            view.setText(TimeUtils.formatDurationWithSeconds(millisLeft, !showDays));
        }
        start();
    }

    /**
     * Runs the loop while ticks are left; a timer that was stopped resumes its remaining ticks.
     */
    public void start() {
        if (stopped && ticks.size() > 0) {
            stopped = false;
            handler.postDelayed(loop, 1000);
        }
    }

    /**
     * Drops the tick with the given id without telling the listener, so that a tick added under
     * the id afterwards starts afresh.
     */
    public void remove(int id) {
        ticks.remove(id);
        remainingTimes.remove(id);
    }

    /**
     * Drops the ticks shown in the given view, so that nothing overwrites the text set there next.
     */
    public void release(TextView view) {
        for (int i = ticks.size() - 1; i >= 0; i--) {
            CountdownTick tick = ticks.valueAt(i);
            if (tick.getView() == view) {
                remainingTimes.remove(tick.id);
                ticks.removeAt(i);
            }
        }
    }

    /**
     * Pauses the loop; the ticks stay and go on with start().
     */
    public void removeCallbacks() {
        stopped = true;
        handler.removeCallbacks(loop);
    }

    /**
     * Stops the loop and drops every tick without telling the listener.
     */
    public void cancel() {
        removeCallbacks();
        ticks.clear();
        remainingTimes.clear();
    }

}
