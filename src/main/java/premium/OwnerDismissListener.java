/*
 * Re-enables the owner view's layout when the message dialog it listens to is dismissed.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class OwnerDismissListener implements MessageDialog.DismissListener {
    public final PremiumBuyDiamondsView owner;

    public OwnerDismissListener(PremiumBuyDiamondsView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        owner.enableLayout();
    }
}
