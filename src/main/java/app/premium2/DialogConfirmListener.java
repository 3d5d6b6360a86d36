/*
 * Button listener for a dialog raised from VacationModView. The bundle and button index are
 * ignored, so every button that reports here leads to the same controller call.
 */
package app.premium2;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogConfirmListener implements BaseDialog.DialogButtonListener {
    public final VacationModView fragment;

    public DialogConfirmListener(VacationModView vacationModView) {
        this.fragment = vacationModView;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog baseDialog, Bundle bundle, int i) {
        // Confirming the not-enough-diamonds dialog opens the diamond shop.
        this.fragment.controller.loadBuyDiamonds();
    }
}
