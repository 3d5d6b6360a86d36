/*
 * Drives a dialog's countdown display: once a second it writes the remaining time into the
 * dialog's timer text and moves two progress values in opposite directions at the same rate. When
 * time runs out it sends the dialog back to its dispatcher.
 */
package app.depot;

import android.os.CountDownTimer;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

public final class DepotCountdownTimer extends CountDownTimer {
    public final RalsaLioView dialog;
    public final long totalMillis;
    public final long ratePerSecond;
    public final float firstStart;
    public final float firstTarget;
    public final float secondStart;
    public final float secondTarget;

    public DepotCountdownTimer(RalsaLioView dialog, long millisInFuture, long totalMillis,
                               long ratePerSecond, float firstStart, float firstTarget, float secondStart, float secondTarget) {
        super(millisInFuture, 1000);
        this.dialog = dialog;
        this.totalMillis = totalMillis;
        this.ratePerSecond = ratePerSecond;
        this.firstStart = firstStart;
        this.firstTarget = firstTarget;
        this.secondStart = secondStart;
        this.secondTarget = secondTarget;
    }

    @Override
    public final void onFinish() {
        dialog.returnToDispatcher();
    }

    @Override
    public final void onTick(long millisLeft) {
        dialog.timerText.setText(LogAndTimeFormat.formatTimeSpan(millisLeft, true, true));

        // Elapsed time counts from totalMillis rather than millisInFuture, so when millisInFuture
        // is shorter the values already include time that passed before this timer began. Integer
        // division drops partial seconds, e.g. totalMillis 60000 and millisLeft 57500 give 2.
        long elapsedSeconds = (totalMillis - millisLeft) / 1000;
        float progress = elapsedSeconds * ratePerSecond;

        // With rate 5 the 2 elapsed seconds give progress 10, so firstStart 20 rises to 30 while
        // secondStart 100 falls to 90; this method does not clamp either value to its target.
        float firstValue = firstStart + progress;
        dialog.updateGatherProgress(firstTarget, firstValue);

        float secondValue = secondStart - progress;
        dialog.updateDepotProgress(secondTarget, secondValue);
    }
}
