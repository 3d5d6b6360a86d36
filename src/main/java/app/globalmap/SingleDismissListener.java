/*
 * Re-enables the owner's layout on the first dismiss only. The dismissed flag turns any later
 * dismiss callbacks to this same listener into no-ops.
 */
package app.globalmap;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class SingleDismissListener implements MessageDialog.DismissListener {
    public final GlobalMapFragment owner;
    public boolean dismissed;

    public SingleDismissListener(GlobalMapFragment owner) {
        this.owner = owner;
        this.dismissed = false;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        if (!dismissed) {
            owner.enableLayout();
            dismissed = true;
        }
    }
}
