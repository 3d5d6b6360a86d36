/*
 * Re-enables the owning merchant fragment's view root whenever the message dialog this listener is
 * attached to gets dismissed, for any reason.
 */
package market2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener implements MessageDialog.DismissListener {
    public final MerchantFragment merchantFragment;

    public DialogDismissListener(MerchantFragment merchantFragment) {
        this.merchantFragment = merchantFragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        this.merchantFragment.enableViewRoot();
    }
}
