/*
 * Shared click handler for the council screen's move-forward button and its hours field. The
 * button sends a move request for the chosen hours if the player holds at least 10 diamonds;
 * otherwise it opens the not-enough-diamonds dialog. The hours field opens a picker of 23 hour
 * counts, and CouncilHoursPickedListener writes the choice back into the field.
 */
package app.settings;

import android.view.View;
import org.pelrirel.android.v6.PelriRelV6App;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.CouncilOfPrincipalsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.dialogs.PickerDialog;
import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;
import org.pelrirel.android.v6.mvc.controller.settings.CouncilOfPrincipalsController;
import app.settings3.CouncilOfPrincipalsCallback;

public final class CouncilMoveClickListener extends AbstractView<CouncilOfPrincipalsEntity, CouncilOfPrincipalsController>.SafeClickListener {
    public final CouncilOfPrincipalsView owner;

    public CouncilMoveClickListener(CouncilOfPrincipalsView owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onSafeClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_move_forward) {
            String hoursText = owner.hoursInput.getText().toString();
            // With an empty hours field nothing is sent, and enableViewRoot is called at the end
            // of this branch.
            if (hoursText != null && !hoursText.equals("")) {
                final int diamonds = ((CouncilOfPrincipalsEntity) CouncilOfPrincipalsView.getModel(owner)).getAvailableDiamonds();
                // The same threshold of 10 is passed to the not-enough-diamonds dialog and checked
                // in CouncilOfPrincipalsView.showNoticeMessage.
                if (diamonds < 10) {
                    owner.showNotEnoughDiamondsDialog(diamonds);
                    return;
                } else {
                    // The request carries the hour count as shown in the field, not the picker
                    // index.
                    int hours = Integer.parseInt(hoursText);
                    CouncilOfPrincipalsController presenter = (CouncilOfPrincipalsController) CouncilOfPrincipalsView.getControllerForMove(owner);
                    ((CouncilOfPrincipalsAsyncService) AsyncServiceFactory.createAsyncService(CouncilOfPrincipalsAsyncService.class,
                            new CouncilOfPrincipalsCallback(ServiceCallbackTarget.of(presenter.controllerCallback)))).moveCouncil(hours);
                    return;
                }
            }
            owner.enableViewRoot();
            return;
        }
        if (view.getId() == R.id.et_hours) {
            // One label per hour count; index i of this table is the label for i + 1 hours.
            final int[] hourLabels = {R.string.hours_forward_1, R.string.hours_forward_2, R.string.hours_forward_3, R.string.hours_forward_4, R.string.hours_forward_5, R.string.hours_forward_6, R.string.hours_forward_7, R.string.hours_forward_8, R.string.hours_forward_9, R.string.hours_forward_10, R.string.hours_forward_11, R.string.hours_forward_12, R.string.hours_forward_13, R.string.hours_forward_14, R.string.hours_forward_15, R.string.hours_forward_16, R.string.hours_forward_17, R.string.hours_forward_18, R.string.hours_forward_19, R.string.hours_forward_20, R.string.hours_forward_21, R.string.hours_forward_22, R.string.hours_forward_23};
            PickerDialogValue[] values = new PickerDialogValue[23];
            for (int i = 0; i < 23; i++) {
                String label = owner.getStringRes(hourLabels[i]);
                // Each entry's value is its zero-based index, which CouncilHoursPickedListener
                // turns back into an hour count by adding 1.
                values[i] = new PickerDialogValue(label, i);
            }
            String selectedHours = owner.hoursInput.getText().toString();
            // Converts the shown hour count back to a picker index, e.g. "5" preselects index 4;
            // an empty field preselects the first entry.
            int selectedIndex = (selectedHours == null || selectedHours.equals("")) ? 0 : Integer.parseInt(selectedHours) - 1;
            PickerDialog pickerDialog = DialogFactory.createMessagePickerDialog(PelriRelV6App.instance.getString(R.string.move_forward_dialog_title), R.string.set, values, selectedIndex, new CouncilHoursPickedListener(owner));
            // Dismissing the picker calls enableViewRoot on the owner through
            // CouncilDialogDismissListener.
            pickerDialog.addDismissListener(new CouncilDialogDismissListener(owner));
            pickerDialog.show(owner.getFragmentManager(), "move_forward_dialog");
        }
    }
}
