/*
 * Re-enables the MerchantFragment's layout whenever the dialog it is attached to is dismissed.
 */
package market2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class MerchantDismissListener implements MessageDialog.DismissListener {

    public final MerchantFragment fragment;

    public MerchantDismissListener(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.enableLayout();
    }
}
