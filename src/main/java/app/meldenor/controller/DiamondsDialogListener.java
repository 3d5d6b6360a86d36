/*
 * Button listener for the dialog LevelUpFragment shows when diamonds run short. A click whose
 * control value is 111 asks the fragment's LevelUpController to load the diamond purchase flow,
 * and every other control value is ignored.
 */
package app.meldenor.controller;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.LevelUpController;

public final class DiamondsDialogListener implements BaseDialog.DialogButtonListener {
    public final LevelUpFragment fragment;

    public DiamondsDialogListener(LevelUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle bundle, int control) {
        if (control == 111) {
            ((LevelUpController) LevelUpFragment.getController(fragment)).loadBuyDiamonds();
        }
    }
}
