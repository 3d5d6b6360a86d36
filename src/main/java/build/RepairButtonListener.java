/*
 * Handles the repair button of an advisor dialog, matched by R.id.repair_btn. It dismisses the
 * dialog and loads CommandCenterAsyncService with a callback aimed at CommandCenterFragment,
 * passing from_town_hall as true in the bundle.
 */
package build;

import android.os.Bundle;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;

import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;

public final class RepairButtonListener implements MessageDialog.ButtonListener {
    public final BuildScreenFragment2 screen;

    public RepairButtonListener(BuildScreenFragment2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle data, int buttonId) {
        if (buttonId == R.id.repair_btn) {
            dialog.dismiss();
            BuildScreenController buildController = screen.controller;
            int villageType = PelriRelV6App.currentVillageType;
            Bundle data2 = new Bundle();
            data2.putBoolean("from_town_hall", true);
            // The from_town_hall flag in data2 travels with the callback for
            // CommandCenterFragment.
            AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(buildController.callback, CommandCenterFragment.class, data2);
            // Village types 22 and 21 switch the callback to mode 2, and other types keep the
            // callback's default mode.
            if (villageType == 22 || villageType == 21) {
                callback.setMode(2);
            }
            AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, callback).load();
        }
    }
}
