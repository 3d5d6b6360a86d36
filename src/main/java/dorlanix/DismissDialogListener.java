/*
 * Stateless dismiss listener that calls dismiss on whichever dialog it is handed.
 */
package dorlanix;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissDialogListener implements MessageDialog.DismissListener {

    @Override
    public void onDismissed(DialogInterface dialog) {
        dialog.dismiss();
    }
}
