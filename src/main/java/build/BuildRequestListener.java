package build;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;

/**
 * Acts only on button 1001; other buttons are ignored.
 */
public final class BuildRequestListener implements MessageDialog.ButtonListener {
    public final BuildScreenFragment2 screen;

    public BuildRequestListener(BuildScreenFragment2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle data, int buttonId) {
        if (buttonId == 1001) {
            dialog.dismiss();
            // The shop's hot offers cover the shortage; no offer is tied to one resource type.
            BuildScreenController buildController = screen.controller;
            buildController.loadHotOffers2();
        }
    }
}
