/*
 * Shows a download progress screen that switches between three states: a determinate bar with
 * percent and time-left text, an indeterminate bar, or a single OK button. onCreateView inflates
 * the layout and caches each view in a public field. showOkButton and showIntermediateProgress
 * should only be called after that, because the fields are null before it. The OK button dismisses
 * the dialog through DismissClickListener, which also finishes the splash activity when
 * splashHolder is set.
 */
package app.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.service.bridge.DialogHost;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogScreen;

public class DownloadProgressDialog extends DialogScreen {
    public TextView messageView;
    public ProgressBar progressBar;
    public Button okButton;
    public TextView percentView;
    public TextView timeLeftView;
    public ProgressBar intermediateProgressBar;
    /**
     * Optional host; when non-null, pressing OK also finishes its activity.
     */
    public DialogHost splashHolder;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view built by the base class is not used; only this layout is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.dialog_download_progress, container, false);
        messageView = root.findViewById(R.id.dialog_download_progress_message);
        timeLeftView = root.findViewById(R.id.dialog_download_progress_timeLeft);
        percentView = root.findViewById(R.id.dialog_download_progress_percent);
        progressBar = root.findViewById(R.id.dialog_download_progress_bar);
        intermediateProgressBar = root.findViewById(R.id.dialog_download_intermediate_progress_bar);
        okButton = root.findViewById(R.id.dialog_download_progress_ok_button);
        okButton.setOnClickListener(new DismissClickListener(this));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can return null, so the guard avoids a NullPointerException; when present,
        // touches outside cannot close it.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Each show method hides every other view so only one state is visible at a time; INVISIBLE
     * keeps the layout space reserved.
     */
    public final void showOkButton() {
        percentView.setVisibility(View.INVISIBLE);
        timeLeftView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        intermediateProgressBar.setVisibility(View.INVISIBLE);
        okButton.setVisibility(View.VISIBLE);
    }

    public final void showIntermediateProgress() {
        okButton.setVisibility(View.INVISIBLE);
        percentView.setVisibility(View.INVISIBLE);
        timeLeftView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        intermediateProgressBar.setVisibility(View.VISIBLE);
    }
}
