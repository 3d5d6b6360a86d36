/*
 * Changes the selected alliance member's position when a picker dialog button is pressed. The
 * picked label is read from the dialog's result bundle and mapped to a numeric position through
 * the supplied map. A changePosition call then goes through an async service built from the view's
 * controller and that controller's callback, and the dialog is dismissed.
 */
package app.alliance.screens;

import android.os.Bundle;

import alliancecontrollers.UpdateServiceArgs;
import alliancecontrollers.WeldaTecController;

import java.util.HashMap;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;

public final class AllianceMemberPositionListener implements MessageDialog.ButtonListener {
    public final WeldaTecView allianceView;
    /**
     * Maps each label shown in the picker to the integer passed to changePosition.
     */
    public final HashMap<String, Integer> positionMap;

    public AllianceMemberPositionListener(WeldaTecView allianceView, HashMap<String, Integer> positionMap) {
        this.allianceView = allianceView;
        this.positionMap = positionMap;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        WeldaTecView weldaTecView = allianceView;
        String userId = weldaTecView.selectedItem.getId();
        // The dialog must put a PickerDialogValue under the "result" key, and its text must match
        // a key of positionMap.
        String rawPositionString = ((PickerDialogValue) bundle.getParcelable("result")).text;
        // A label missing from the map gives null, and unboxing null into int throws before any
        // request is sent.
        int position = positionMap.get(rawPositionString);
        WeldaTecController controller = (WeldaTecController) weldaTecView.controller;
        AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new UpdateServiceArgs(controller, controller.callback,
                UpdateServiceArgs.flag("changeMemberPosition"))).changePosition(userId, position);
        dialog.dismiss();
    }
}
