/*
 * Sends the player toward the government's location: on button 111 it asks the fragment's
 * controller to load the village with a bundle that skips the village reload and requests
 * navigation to centralization.
 */
package app.government;

import android.os.Bundle;

import governments2.GovernmentsBaseController;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class GovernmentNavigateListener implements MessageDialog.ButtonListener {

    public GovernmentNavigateListener(GovernmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        // 111 is the positive button
        if (buttonId == 111) {
            // The fragment's controller must be a GovernmentsBaseController for this cast to hold.
            GovernmentsBaseController dialogController = (GovernmentsBaseController) GovernmentsFragment.getDialogController(fragment);
            Bundle args = new Bundle();
            // Both flags go to loadVillageForBundle in the same bundle.
            args.putBoolean("skip_village_reload", true);
            args.putBoolean("navigate_to_centralization", true);
            dialogController.loadVillageForBundle(args);
        }
    }

    public final GovernmentsFragment fragment;

}
