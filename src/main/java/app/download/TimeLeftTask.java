/*
 * Estimates and displays the remaining download time on each tick of the timer started by
 * SimpleDownloadDialog. Each tick reads the dialog's progress and smooths the progress per tick
 * with an exponential moving average kept in the dialog's speedCalculator. It divides the
 * remainder by that average and posts the formatted result to the dialog's time-left view on the
 * UI thread.
 */
package app.download;

import android.app.Activity;

import java.util.TimerTask;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.NumericPair;

public final class TimeLeftTask extends TimerTask {
    public final SimpleDownloadDialog dialog;
    /**
     * Counts ticks that saw progress; the fifth such tick lowers the smoothing factor to 0.01 from
     * then on.
     */
    public int tickCount = 0;
    public long lastElapsed = 0;
    public final String remainingFormat;

    @Override

    public void run() {
        final long elapsed = dialog.downloadedBytes;
        // Ticks before any progress do nothing and are not counted.
        if (elapsed > 0) {
            if (tickCount == 4) {
                dialog.speedCalculator.primitiveValue = 0.01f;
            }
            tickCount++;
            long remained = dialog.totalSize - elapsed;
            long intervals = elapsed - lastElapsed;
            lastElapsed = elapsed;
            // Exponential moving average of the progress made per tick
            NumericPair calculator = dialog.speedCalculator;
            double average = intervals;
            Double previous = calculator.value;
            if (previous == null) {
                calculator.value = average;
            } else {
                // average = previous + factor × (sample − previous); e.g. previous 100, sample 200
                // and factor 0.25 give 125.
                average = (average - calculator.value) * calculator.primitiveValue + previous;
                calculator.value = average;
            }
            long speed = (long) average;
            // With one-second ticks the quotient is in seconds: 6000 remaining at 200 per tick
            // gives 30, shown as 00:30.
            final long timeLeft = speed > 0 ? (remained / speed) : 0;
            if (timeLeft <= 0) {
                // cancel stops every later run of this task, whether the estimate reached zero or
                // the average speed truncated to 0.
                cancel();
                return;
            }
            Activity activity = dialog.getActivity();
            // getActivity is null once the fragment is detached, and the update is then skipped.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override

                    public void run() {
                        if (dialog.timeLeftView != null) {
                            String readableTime = TimeFormatter.formatTime(timeLeft * 1000);
                            String text = String.format(remainingFormat, readableTime);
                            dialog.timeLeftView.setText(text);
                        }
                    }
                });
            }
        }
    }

    public TimeLeftTask(SimpleDownloadDialog simpleDownloadDialog) {
        super();
        dialog = simpleDownloadDialog;
        // The format string is read once here, so the dialog must be attached when the task is
        // built, as it is in onCreateView.
        remainingFormat = dialog.getString(R.string.asset_download_time_remaining);
    }
}
