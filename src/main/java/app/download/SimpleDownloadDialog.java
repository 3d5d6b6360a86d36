/*
 * Dialog showing download progress as a bar and a percentage. It also runs a once-per-second
 * TimeLeftTask, started when the view is created and cancelled when it is destroyed. DownloadTask
 * sets totalSize before showing it and calls updateProgress on the main thread with each published
 * value.
 */
package app.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.util.NumericPair;

public class SimpleDownloadDialog extends DialogScreen {
    /**
     * volatile so writes here are visible to other threads; the Timer runs its tasks on its own
     * background thread.
     */
    public volatile long downloadedBytes = 0;
    public long totalSize = 0;
    public TextView timeLeftView;
    public TextView percentView;
    public ProgressBar progressBar;
    public NumericPair speedCalculator;
    private Timer timeLeftTimer;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(
                R.layout.simple_download_dialog, container, false);
        progressBar = root.findViewById(R.id.dialog_download_progress_bar);
        percentView = root.findViewById(R.id.dialog_download_progress_percent);
        timeLeftView = root.findViewById(R.id.dialog_download_progress_timeLeft);
        speedCalculator = new NumericPair();
        speedCalculator.primitiveValue = 0.25;
        timeLeftTimer = new Timer();
        // First run one second after creation, then every second, each run given this dialog.
        timeLeftTimer.scheduleAtFixedRate(new TimeLeftTask(this), 1000, 1000);
        return root;
    }

    /**
     * Percent is currentBytes times 100 over totalSize in long arithmetic, so large counts don't
     * overflow int; e.g. 2500 of 10000 gives 25. totalSize must be non-zero.
     */
    public void updateProgress(int currentBytes) {
        downloadedBytes = currentBytes;
        int percent = (int) ((currentBytes * 100L) / totalSize);
        // Views are null until onCreateView runs, so earlier updates only store downloadedBytes.
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setProgress(percent);
        }
        if (percentView != null) {
            String p = percent + "%";
            percentView.setText(p);
        }
    }
    @Override
    public void onDestroyView() {
        // Stops the timer so it no longer fires once the views are gone.
        if (timeLeftTimer != null) {
            timeLeftTimer.cancel();
            timeLeftTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Together with setCancelable(false) from DownloadTask, this stops the user from
            // dismissing the dialog.
            getDialog().setCanceledOnTouchOutside(false);
        }
    }
}
