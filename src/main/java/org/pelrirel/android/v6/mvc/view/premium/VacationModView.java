/*
 * Screen for switching on vacation mode in exchange for diamonds. It feeds the model's balance and
 * cost into the shared vacation base view, asks for confirmation when the balance covers the cost,
 * and offers to buy diamonds when it doesn't. A yes in the confirmation sets vacationActivated and
 * asks the controller to activate. A later refresh with no model messages then has the controller
 * load the current village.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumVacationController;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;

public class VacationModView extends
        PremiumVacationBaseView<VacantionModEntity, PremiumVacationController> {

    /**
     * Set only when the player confirms; onRefreshUi checks it to follow up after activation.
     */
    boolean vacationActivated;
    private int availableDiamonds;
    private int diamondsCost;

    public VacationModView() {
    }

    @Override
    public final void onChildLayoutReady(View childLayout) {
        // These base-class fields are assigned before the super call, so they already hold the
        // vacation values while it runs.
        avatarResId = R.drawable.avatar_vacation_mode;
        infoMessage = getStringRes(R.string.premium_vacation_mod_info);
        free = false;
        super.onChildLayoutReady(childLayout);
        // Cleared after the base setup, so a fresh layout never carries over an earlier
        // activation.
        vacationActivated = false;
    }

    @Override
    public final void onRefreshUi() {
        availableDiamonds = model.availableDiamonds;
        diamondsCost = model.diamondsCost;
        // Copies the model values into the base-class fields before the base refresh runs.
        price = diamondsCost;
        diamonds = availableDiamonds;
        super.onRefreshUi();
        if (vacationActivated) {
            // The village is reloaded only once activation was confirmed and the model carries no
            // messages.
            if (!model.hasMessages()) {
                controller.loadCurrentVillage();
            }
        }
    }

    @Override
    public void onClick(View v) {

        playSoundFx();

        int availableDiamonds = model.availableDiamonds;
        // Compares the cost cached at the last refresh against the model's current balance. For
        // example, a cost of 50 and a balance of 30 skips the confirmation and falls through to
        // the buy dialog.
        boolean enoughDiamonds = diamondsCost <= availableDiamonds;

        if (enoughDiamonds) {
            Bundle args = new Bundle();
            args.putInt("title_txt_id", R.string.premium_vacation_mod);
            args.putInt("msg_txt_id",
                    R.string.premium_vacation_mod_dialog);
            args.putInt("positive_bnt_txt_id", R.string.yes);
            args.putInt("negative_btn_txt_id", R.string.no);

            ConfigurableDialog vacationDialog = DialogFactory
                    .createTypedDialog(DialogScreen.DialogType.TWO_BUTTONS, args,
                            new ConfigurableDialog.ButtonClickListener() {

                                @Override
                                public final void onButtonClick(
                                        ConfigurableDialog dialog,
                                        Bundle resultBundle, int viewId) {
                                    switch (viewId) {
                                        case 111:
                                            vacationActivated = true;
                                            controller.activateVacation();
                                            break;
                                        case 112:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
            vacationDialog.addCloseListener(new ConfigurableDialog.CloseListener() {

                @Override
                public void onClose() {
                    onTabStarted();
                }
            });
            vacationDialog.show(getFragmentManager(), "VACATION_MOD");
            // Returning here keeps the buy-diamonds dialog below from also opening.
            return;
        }

        ConfigurableDialog buyDialog = DialogFactory
            .createDialog(
                BuyDiamondsDialog.class,
                BuyDiamondsDialog.createBuyDiamondsArgs(
                    this.availableDiamonds,
                    price),
                new ConfigurableDialog.ButtonClickListener() {
                    @Override
                    public final void onButtonClick(
                        ConfigurableDialog dialog,
                        Bundle resultBundle, int viewId) {
                        // Every button id in this dialog triggers a diamond purchase; no id is
                        // checked.
                        controller
                            .buyDiamonds();
                    }
                });
        buyDialog
            .addCloseListener(new ConfigurableDialog.CloseListener() {

                @Override
                public void onClose() {
                    onTabStarted();
                }
            });
        buyDialog
            .show(getFragmentManager(),
                "not_enough_diamonds");
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium_vacation_mod);
    }
}
