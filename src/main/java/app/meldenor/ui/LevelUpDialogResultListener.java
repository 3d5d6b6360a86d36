/*
 * Handles button presses from a message dialog for a LevelUpFragment. Button id 111 reaches the
 * fragment's controller through LevelUpFragment.getController and asks it to buy diamonds; any
 * other id is ignored.
 */
package app.meldenor.ui;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.LevelUpController;

public final class LevelUpDialogResultListener implements MessageDialog.ButtonListener {

    public final LevelUpFragment owner;

    public LevelUpDialogResultListener(LevelUpFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle result, int buttonId) {
        switch (buttonId) {
            case 111:
                ((LevelUpController) LevelUpFragment.getController(owner)).buyDiamonds();
                break;
        }
    }
}
