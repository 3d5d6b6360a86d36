/*
 * Closes a download progress dialog when its button is pressed and, if that dialog has a splash
 * host, also finishes the host's activity.
 */
package app.download;

import android.view.View;

import app.service.bridge.DialogHost;

import org.pelrirel.android.v6.activity.SplashActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final DownloadProgressDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DialogHost holder = dialog.splashHolder;
        if (holder != null) {
            // The cast assumes the host holds a SplashActivity; any other activity type throws
            // ClassCastException.
            SplashActivity activity = (SplashActivity) holder.activity;
            activity.finish();
        }
    }

    public DismissClickListener(DownloadProgressDialog dialog) {
        this.dialog = dialog;
    }
}
