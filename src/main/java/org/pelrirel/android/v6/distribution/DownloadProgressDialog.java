/*
 * Shows the progress of an expansion-file download. Its view references are public so callers can
 * update the message, time left, percent, bar and indeterminate bar directly. OK clicks and
 * completion are passed to a listener given at creation. Two methods switch between an
 * indeterminate spinner state and a finished state where only the OK button is visible.
 */
package org.pelrirel.android.v6.distribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.util.LanguageUtils;

public final class DownloadProgressDialog extends DialogScreen {
    public TextView messageView;

    public TextView timeLeftView;

    public TextView percentView;

    public ProgressBar progressBar;

    public Button okButton;

    /**
     * The listener is stored only in a field, not in the arguments, so a dialog recreated by the
     * framework has a null listener. Each callback checks for null.
     */
    public static DownloadProgressDialog newInstance(
            DownloadProgressListener listener) {
        DownloadProgressDialog instance = new DownloadProgressDialog();
        instance.listener = listener;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The base view is discarded; this dialog uses its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.dialog_download_progress,
                container, false);

        messageView = (TextView) view
                .findViewById(R.id.dialog_download_progress_message);
        timeLeftView = (TextView) view
                .findViewById(R.id.dialog_download_progress_timeLeft);
        percentView = (TextView) view
                .findViewById(R.id.dialog_download_progress_percent);
        progressBar = (ProgressBar) view
                .findViewById(R.id.dialog_download_progress_bar);
        intermediateProgressBar = (ProgressBar) view.findViewById(R.id.dialog_download_intermediate_progress_bar);

        okButton = (Button) view
                .findViewById(R.id.dialog_download_progress_ok_button);
        // Dismisses the dialog first, then notifies the listener.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOkClicked();
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // disable touches outside dialog
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * used for event listeners
     */
    public DownloadProgressListener listener;

    public void onDownloadComplete() {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    public ProgressBar intermediateProgressBar;

    /**
     * The views are assigned in onCreateView, so calling this earlier throws a
     * NullPointerException.
     */
    public void showIndeterminateProgress() {
        okButton.setVisibility(View.INVISIBLE);
        percentView.setVisibility(View.INVISIBLE);
        timeLeftView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        intermediateProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves messageView untouched so the final message stays on screen.
     */
    public void showOkButton() {
        percentView.setVisibility(View.INVISIBLE);
        timeLeftView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        intermediateProgressBar.setVisibility(View.INVISIBLE);
        okButton.setVisibility(View.VISIBLE);
    }

    /**
     * Integer division truncates: 512 of 2048 gives "25%", and a total of zero throws
     * ArithmeticException.
     */
    public static String formatPercent(DownloadProgressInfo progress) {
        return LanguageUtils.formatText("%d%%",
                progress.mOverallProgress * 100 / progress.mOverallTotal);
    }

    /**
     * Within this class, only onOkClicked and onCompleted are ever called.
     */
    public interface DownloadProgressListener {
        void onOkClicked();

        void onPreparing();

        void onCompleted();

        void onDismissed();
    }
}
