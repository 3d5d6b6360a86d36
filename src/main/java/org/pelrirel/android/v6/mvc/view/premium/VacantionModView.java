/*
 * Shows the premium vacation-mode offer and lets the user activate it with diamonds. updateUI
 * caches the model's available diamonds and price and shows them in the view. A click compares the
 * price with the model's current balance and opens either a confirmation dialog or a
 * not-enough-diamonds dialog that offers buying diamonds. Each dialog re-enables the root when it
 * is dismissed. The activated flag is set from the confirmation dialog and read by the next
 * updateUI, which then asks the controller to load the vacation view.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import app.premium2.NotEnoughDiamondsDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.VacantionModController;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;

public class VacantionModView extends
        PremiumAbstractView<VacantionModEntity, VacantionModController> {

    /**
     * Cached by updateUI and passed to the not-enough-diamonds dialog, so it can lag behind the
     * model between refreshes.
     */
    private int diamonds;
    private int vacationPrice;
    private boolean activated;

    @Override
    protected void initUI(View view) {
        setPicture(R.drawable.img_vacantion_mode);
        setInfoText(getStringRes(R.string.premium_vacation_mod_info));
        setFree(false);

        super.initUI(view);

        // Reset on each rebuild, so updateUI loads the vacation view only after a new activation.
        activated = false;
    }

    @Override
    protected void updateUI() {
        diamonds = model.getAvailableDiamonds();
        vacationPrice = model.getDiamondsCost();
        setCost(vacationPrice);
        setDiamonds(diamonds);
        super.updateUI();

        // Stays on this screen while the model holds a message, even after activation.
        if (activated && !model.hasMessage()) {
            controller.loadVacationView();
        }
    }

    @Override
    public void onClick(View v) {
        if (enoughDiamonds()) {
            createConfirmationDialog();
        } else {
            createNotEnoughDiamondsDialog();
        }
    }

    private void createNotEnoughDiamondsDialog() {
        Class<? extends BaseDialog> c = NotEnoughDiamondsDialog.class;
        // getCost returns the price set through setCost in the last updateUI.
        int price = getCost();
        Bundle args = NotEnoughDiamondsDialog.createArgs(price, diamonds);
        BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(
                c, args, new BaseDialog.DialogButtonListener() {
                    @Override
                    public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle,
                            int which) {
                        // Requests buying with argument 1 whichever button triggered the callback.
                        controller.buyDiamonds(1);
                    }
                });
        notEnoughDiamondsDialog.addDismissListener(new BaseDialog.DialogDismissListener() {
            @Override
            public void onDismissed(DialogInterface dialog) {
                // Runs on any dismissal, so the root is re-enabled however the dialog closes.
                enableRoot();
            }
        });
        notEnoughDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
    }

    private void createConfirmationDialog() {
        int title = R.string.premium_vacation_mod;
        int message = R.string.premium_vacation_mod_dialog;
        int yes = R.string.yes;
        int no = R.string.no;
        BaseDialog dialog = DialogFactory.createTwoButtonsDialog(title,
                message, yes, no, new BaseDialog.DialogButtonListener() {
                    @Override
                    public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle,
                            int viewId) {
                        switch (viewId) {
                        case 111:
                            // Set before the controller call so the refresh it leads to sees the
                            // activation.
                            activated = true;
                            controller.activateVacantion();
                            break;
                        case 112:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                        }
                    }
                });
        dialog.addDismissListener(new BaseDialog.DialogDismissListener() {
            @Override
            public void onDismissed(DialogInterface dialog) {
                enableRoot();
            }
        });
        dialog.show(getFragmentManager(), "VACATION_MOD");
    }

    private boolean enoughDiamonds() {
        // Reads a fresh balance but compares it with the price cached by updateUI; price 30 with
        // 30 diamonds passes, with 29 fails.
        int diamonds = model.getAvailableDiamonds();
        return vacationPrice <= diamonds;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.premium_vacation_mod);
    }
}
