/*
 * Handles splash dialog buttons. Depending on the activity's cdnDownloadStarted flag, a button
 * drives either the CDN download task or the download service client. The dialog is dismissed
 * after every button, including ids not matched below.
 */
package app.ui2;

import android.os.Bundle;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.dialog.BaseDialog;

import download.DownloadConfig;

public final class SplashDialogListener implements BaseDialog.DialogButtonListener {
    public final SplashActivity splashActivity;

    public SplashDialogListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle bundle, int buttonId) {
        SplashActivity activity = this.splashActivity;
        switch (buttonId) {
            case 111: {
                if (activity.cdnDownloadStarted) {
                    // The request address is the fixed CDN base joined with
                    // DownloadConfig.relativePath. The cellular confirmation dialog, looked up by
                    // its tag, is closed only if it is present.
                    activity.getCdnDownloadTask().execute(new String[]{"https://cdn.example/" + DownloadConfig.relativePath});
                    BaseDialog cellularDialog = (BaseDialog) activity.getSupportFragmentManager().findFragmentByTag("cellular_confirmation_dialog");
                    if (cellularDialog != null) {
                        cellularDialog.dismiss();
                    }
                } else if (activity.downloadServiceClient != null) {
                    // The client's state is set before start, just as it is set to 0 before cancel
                    // for button 112.
                    activity.downloadServiceClient.setState(1);
                    activity.downloadServiceClient.start();
                }
                dialog.dismiss();
                return;
            }
            case 112: {
                if (activity.cdnDownloadStarted) {
                    // On the CDN path, button 112 ends the whole activity rather than cancelling a
                    // download.
                    activity.finish();
                } else if (activity.downloadServiceClient != null) {
                    activity.downloadServiceClient.setState(0);
                    activity.downloadServiceClient.cancel();
                }
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                return;
            }
        }
    }
}
