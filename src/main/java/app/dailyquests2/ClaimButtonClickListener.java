/*
 * Handles the claim button on the wheel. It first stops the spin. If the spin limit is reached it
 * refreshes the prize set; otherwise it offers the not-enough-diamonds dialog. That dialog's
 * button can retry the spin, and its dismissal hands control back to the spin listener through
 * onSpinDismissed.
 */
package app.dailyquests2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.dailyquests.WheelOfFortunePresenter;
import app.premium2.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

public final class ClaimButtonClickListener implements View.OnClickListener {
    public final SpinListener.ClaimController controller;

    public ClaimButtonClickListener(SpinListener.ClaimController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        final SpinListener spinLis = this.controller.spinListener;
        spinLis.stopSpin();
        // spin limit reached: mark every prize revealed and request new ones
        if (((WheelOfFortuneEntity) SpinListener.getSpinEntity(spinLis)).getSpinCount() >= ((WheelOfFortuneEntity) SpinListener.getLimitEntity(spinLis)).getMaxSpins()) {
            // Every flag in prizeState.revealed is set before new prizes are requested, and the
            // method then returns without showing any dialog.
            for (int i = 0; i < spinLis.prizeState.revealed.length; i++) {
                spinLis.prizeState.revealed[i] = true;
            }
            ((WheelOfFortunePresenter) SpinListener.resetPresenter(spinLis)).getAsyncService().generateNewPrizes();
            return;
        }
        // The spin count read here is passed, together with the cost, to build the dialog
        // arguments.
        long spinCount = (int) ((WheelOfFortuneEntity) SpinListener.getDiamondEntity(spinLis)).getSpinCount();
        final BaseDialog dialog = DialogFactory.instantiateDialog(
                NotEnoughDiamondsDialog.class
                , NotEnoughDiamondsDialog.createArgs(((WheelOfFortuneEntity) SpinListener.getCostEntity(spinLis)).getCost(), spinCount)
                , new BaseDialog.DialogButtonListener() {
                    @Override
                    public void onDialogButtonClick(BaseDialog dialog, Bundle arguments, int whichButton) {
                        // Only button id 111 retries the spin; any other button does nothing in
                        // this callback.
                        if (whichButton == 111) {
                            ((WheelOfFortunePresenter) SpinListener.getNotEnoughPresenter(ClaimButtonClickListener.this.controller.spinListener)).retrySpin();
                        }
                    }
                }
        );
        // Any dismissal of the dialog calls onSpinDismissed, whichever way it was closed, so the
        // spin listener learns the dialog is gone.
        dialog.addDismissListener(
                new BaseDialog.DialogDismissListener() {
                    @Override
                    public void onDismissed(DialogInterface dialog) {
                        ClaimButtonClickListener.this.controller.spinListener.onSpinDismissed();
                    }
                }
        );
        dialog.show(spinLis.getFragmentManager(), "not_enough_diamonds");
    }
}
