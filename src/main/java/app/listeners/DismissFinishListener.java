/*
 * Finishes the SplashActivity given to the constructor as soon as the dialog reports that it was
 * dismissed.
 */
package app.listeners;

import android.content.DialogInterface;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Finish the {@link SplashActivity} after the given dialog closes.
 */
public final class DismissFinishListener implements MessageDialog.DismissListener {

    public final SplashActivity activity;

    public DismissFinishListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        activity.finish();
    }
}
