/*
 * Carries a SplashActivity into the DownloadProgressDialog.DownloadDialogListener type through one
 * final field; no listener method is overridden here.
 */
package app.ui2;

import org.pelrirel.android.v6.activity.SplashActivity;

import download.DownloadProgressDialog;

public final class SplashListener implements DownloadProgressDialog.DownloadDialogListener {
    public final SplashActivity splashActivity;

    public SplashListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
