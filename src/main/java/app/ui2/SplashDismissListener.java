/*
 * Ends the splash screen whenever its dialog is dismissed, by calling finish on the SplashActivity
 * given at construction.
 */
package app.ui2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.dialog.BaseDialog;

public final class SplashDismissListener implements BaseDialog.DialogDismissListener {
    public final SplashActivity splashActivity;

    public SplashDismissListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        SplashActivity activity = this.splashActivity;
        activity.finish();
    }
}
