/*
 * Moves the splash flow on to login once the dialog it listens to is dismissed, by calling
 * continueWithLogin on the SplashActivity it was built with.
 */
package app.ui2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.dialog.BaseDialog;

public final class SplashCancelListener implements BaseDialog.DialogDismissListener {
    public final SplashActivity splashActivity;

    public SplashCancelListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        SplashActivity activity = SplashActivity.storeInitialized
                ? this.splashActivity
                : this.splashActivity;
        activity.continueWithLogin();
    }
}
