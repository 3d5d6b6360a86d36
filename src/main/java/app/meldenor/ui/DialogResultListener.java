/*
 * Handles the buttons of a message dialog shown by the tab view's button listener. The positive
 * button resets the tab view's skills, and the negative button closes the dialog.
 */
package app.meldenor.ui;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogResultListener implements MessageDialog.ButtonListener {
    public final AbstractGeneralGovernorTabView.ButtonClickListener outer;

    public DialogResultListener(AbstractGeneralGovernorTabView.ButtonClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle result, int buttonId) {
        // Any id other than 111 or 112 is ignored.
        switch (buttonId) {
            // positive button
            case 111:
                AbstractGeneralGovernorTabView.resetSkills(this.outer.outer);
                break;
            // negative button
            case 112:
                dialog.dismiss();
                break;
        }
    }
}
