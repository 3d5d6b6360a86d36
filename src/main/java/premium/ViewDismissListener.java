/*
 * Re-enables the purchase view's root when a dialog it is attached to, such as the operator
 * picker, is dismissed.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ViewDismissListener implements MessageDialog.DismissListener {
    public final PremiumBuyDiamondsView view;

    public ViewDismissListener(PremiumBuyDiamondsView premiumBuyDiamondsView) {
        this.view = premiumBuyDiamondsView;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        view.enableViewRoot();
    }
}
