/*
 * Opens the app's store page through the Google Play provider for any button press, ignoring the
 * button index and the arguments.
 */
package app.listeners;

import android.os.Bundle;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Simple listener that opens the app's Google Play Store page.
 */
public final class StoreRedirectListener implements MessageDialog.ButtonListener {

    public final SplashActivity activity;

    public StoreRedirectListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogButton(MessageDialog dailog, Bundle args, int which) {
        int configuration = ReleaseConfigurations.buildType;
        // The store is fixed to GOOGLE_PLAY rather than chosen from the dialog input, and the
        // activity held by this listener is handed to the provider.
        ReleaseConfigurations.Store.GOOGLE_PLAY.getProvider().openStorePage(activity);
    }
}
