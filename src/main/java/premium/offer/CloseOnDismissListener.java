/*
 * Message-dialog dismiss listener that closes the purchase dialog it holds, so closing an error
 * message also closes the offer behind it.
 */
package premium.offer;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class CloseOnDismissListener implements MessageDialog.DismissListener {

    public final BasePurchaseDialog dialog;

    public CloseOnDismissListener(BasePurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismissed(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
