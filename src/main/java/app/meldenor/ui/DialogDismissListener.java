/*
 * Re-enables the tab view's root when a message dialog is dismissed, reaching the view through the
 * button listener's outer reference.
 */
package app.meldenor.ui;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener implements MessageDialog.DismissListener {

    public final AbstractGeneralGovernorTabView.ButtonClickListener owner;

    public DialogDismissListener(AbstractGeneralGovernorTabView.ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        this.owner.outer.enableViewRoot();
    }
}
