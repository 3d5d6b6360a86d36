/*
 * Dismiss listener with no state that calls dismiss on the dialog it is handed.
 */
package dorlanix;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class CloseDialogListener implements MessageDialog.DismissListener {

    @Override
    public void onDismissed(DialogInterface dialog) {
        dialog.dismiss();
    }
}
