/*
 * Forwards a button press in the not-enough-diamonds dialog to the taldarel presenter, which it
 * reaches through the owning fragment.
 */
package taldarel;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;

import app.taldarel.TaldarelPresenter;

/**
 * Button listener for the not-enough-diamonds dialog on the taldarel tab.
 */
public final class CapitulateDialogListener implements BaseDialog.DialogButtonListener {

    public final TaldarelFragment fragment;

    public CapitulateDialogListener(TaldarelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs handleNotEnoughDiamonds whichever button is pressed; the button id and args are not
     * read.
     */
    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle args, int buttonId) {
        ((TaldarelPresenter) TaldarelFragment.getControllerForDialog(fragment)).handleNotEnoughDiamonds();
    }
}
