/*
 * Handles a tap on a holding's change or add button. For a governor on holding number 1 in an
 * adapter that checks the emperor, it shows an information dialog; otherwise it puts the holding's
 * type, id, number and button text into a bundle and opens the general or governor selection
 * screen for the current mode.
 */
package app.generals;

import android.os.Bundle;
import android.view.View;


import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.IGeneralGovernorHolding;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.SelectGeneralGovernorAsyncService;

public final class HoldingClickListener implements View.OnClickListener {
    public final AbstractGeneralsGovernorsView.HoldingAdapter adapter;
    public final IGeneralGovernorHolding holding;
    public final String buttonText;

    public HoldingClickListener(final AbstractGeneralsGovernorsView.HoldingAdapter holdingAdapter, final IGeneralGovernorHolding holding, final String buttonText) {
        this.adapter = holdingAdapter;
        this.holding = holding;
        this.buttonText = buttonText;
    }

    @Override
    public final void onClick(final View view) {
        final AbstractGeneralsGovernorsView owner = this.adapter.getOwner();
        owner.playSoundFx();
        // All three must hold: governors mode, holding number 1, and an adapter built with
        // checkEmperor, which only the provinces adapter is.
        if (owner.getViewType() == 2 && this.holding.getNumber() == 1 && this.adapter.checkEmperor) {
            final BaseDialog baseDialog = DialogFactory.createResMessageDialog(DialogScreen.DialogType.NONE, R.string.governor_emperor_dialog_header, R.string.governor_emperor_dialog_information);
            baseDialog.addDismissListener(new EmperorDialogListener(this.adapter));
            baseDialog.show(owner.getFragmentManager(), "AbstractGeneralsGovernorsView");
        } else {
            final int holdingId = this.holding.getId();
            final int position = this.holding.getNumber();
            final Bundle extras = androidx.constraintlayout.core.IntPairBundles.of(this.holding.getType(), holdingId, "holding_type", "holding_id");
            extras.putInt("holdingNumber", position);
            extras.putString("selected_button_text", this.buttonText);
            // Modes other than 1 and 2 build the bundle but open nothing.
            if (owner.getViewType() == 1) {
                AbstractGeneralsGovernorsView.controllerOf(owner).openSelectGeneralInDefense(extras, holdingId);
            } else if (owner.getViewType() == 2) {
                AbstractGeneralsGovernorsView.controllerOf(owner).openSelectGovernor(extras, holdingId);
            }
        }
    }
}
