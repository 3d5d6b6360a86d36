package app.listeners;

import android.content.DialogInterface;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Simple listener that continues the login check after a dialog has been dismissed.
 */
public final class CheckLoginDismissListener implements MessageDialog.DismissListener {

    public final SplashActivity activity;

    public CheckLoginDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * The login check resumes on every dismissal, whichever way the dialog closed.
     */
    @Override
    public void onDismissed(DialogInterface dialog) {
        boolean initialized = SplashActivity.storeInitialized;
        activity.checkLoginAndProceed();
    }
}
