/*
 * Counts down in one-second ticks, showing the remaining time on the owner's timeView and moving
 * two values in opposite directions. Each tick raises value A and lowers value B by
 * changePerSecond for every whole second elapsed. When the count ends it calls the owner's
 * showEmpty.
 */
package app.ralsalio.dialog;

import android.os.CountDownTimer;

import com.google.gson.internal.TimeSpanFormat;

public final class RalsaLioCountdownTimer extends CountDownTimer {
    public final RalsaLioScreen owner;
    public final long durationMillis;
    public final long changePerSecond;
    public final float startValueA;
    public final float targetA;
    public final float startValueB;
    public final float targetB;

    public RalsaLioCountdownTimer(RalsaLioScreen owner, long millisInFuture, long durationM, long cps,
                                 float val1, float target1, float val2, float target2) {
        // The tick interval is fixed at 1000 ms, matching the per-second rate.
        super(millisInFuture, 1000);
        this.owner = owner;
        durationMillis = durationM;
        changePerSecond = cps;
        startValueA = val1;
        targetA = target1;
        startValueB = val2;
        targetB = target2;
    }

    @Override
    public final void onFinish() {
        owner.showEmpty();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        RalsaLioScreen owner = this.owner;
        owner.timeView.setText(TimeSpanFormat.formatTimeSpan(millisUntilFinished, true, true));
        // Elapsed time is measured against durationMillis, not millisInFuture, so a timer resumed
        // partway keeps the total offset. For example, durationMillis 60000 and
        // millisUntilFinished 45500 give 14 seconds, and with a changePerSecond of 2, A rises by
        // 28 and B falls by 28.
        long elapsedSec = (durationMillis - millisUntilFinished) / 1000;
        float floatChange = elapsedSec * changePerSecond;
        float nextA = startValueA + floatChange;
        owner.setValueA(targetA, nextA);
        float nextB = startValueB - floatChange;
        owner.setValueB(targetB, nextB);
    }
}
