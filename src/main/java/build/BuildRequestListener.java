package build;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import resourcecost.ResourceCostView;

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
            // The dialog must be a ResourceCostView or this cast throws. Its missingResourceType tells
            // the controller which shortage to resolve.
            int shortIndex = ((ResourceCostView) dialog).missingResourceType;
            BuildScreenController buildController = (BuildScreenController) screen.controller;
            buildController.resolveShortage(shortIndex);
        }
    }
}
