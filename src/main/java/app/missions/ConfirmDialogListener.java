/*
 * Button listener for a confirm dialog. It runs the action presenter obtained from its fragment
 * holder when the confirm button is pressed.
 */
package app.missions;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;

import app.presenter.ActionPresenter;

/**
 * Confirm dialog listener for this fragment.
 */

public final class ConfirmDialogListener implements BaseDialog.DialogButtonListener {
    public final TutorialButtonListener fragment;

    public ConfirmDialogListener(TutorialButtonListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle extraInfo, int buttonId) {
        // Only button id 111 acts. Any other button does nothing here.
        if (buttonId == 111) {
            ((ActionPresenter) TutorialButtonListener.getPresenter(fragment)).execute();
        }
    }
}
