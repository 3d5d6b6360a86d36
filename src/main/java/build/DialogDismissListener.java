/*
 * Re-enables the view root of an AllConstructionsView when the dialog it is attached to is
 * dismissed; that view attaches it to its not-enough-diamonds dialog.
 */
package build;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener implements MessageDialog.DismissListener {
    public final AllConstructionsView allConstructionsView;

    public DialogDismissListener(AllConstructionsView allConstructionsView) {
        this.allConstructionsView = allConstructionsView;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        allConstructionsView.enableViewRoot();
    }
}
