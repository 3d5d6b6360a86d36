/*
 * Sends the user to the app's store page through the GOOGLE_PLAY store handler, whichever button
 * was clicked. The dialog is not dismissed here, and neither the bundle nor the button id affects
 * the outcome.
 */
package app.ui2;

import android.os.Bundle;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.BaseDialog;

public final class SplashStoreListener implements BaseDialog.DialogButtonListener {
    public final SplashActivity splashActivity;

    public SplashStoreListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle bundle, int buttonId) {
        int configIndex = ReleaseConfigurations.configIndex;
        SplashActivity activity = this.splashActivity;

        // Open the app page in the Google Play store.
        ReleaseConfigurations.Store.GOOGLE_PLAY.getStoreHandler().goToAppPage(activity);
    }
}
