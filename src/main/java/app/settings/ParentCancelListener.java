/*
 * Dialog dismiss listener that calls enableViewRoot on the owning ChangeUsernameFragment each time
 * the dialog it is attached to is dismissed.
 */
package app.settings;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ParentCancelListener implements MessageDialog.DismissListener {
    public final ChangeUsernameFragment parent;

    public ParentCancelListener(ChangeUsernameFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        parent.enableViewRoot();
    }
}
