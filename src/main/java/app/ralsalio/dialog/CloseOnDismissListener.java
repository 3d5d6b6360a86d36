/*
 * Closes the owning screen through showEmpty each time a dialog it is attached to reports a
 * dismissal.
 */
package app.ralsalio.dialog;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class CloseOnDismissListener implements BaseDialog.DialogDismissListener {
    public final RalsaLioScreen owner;

    public CloseOnDismissListener(RalsaLioScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.showEmpty();
    }
}
