/*
 * When its dialog closes, it re-enables the owner's layout and view root and clears hasPromo,
 * which lets PackageBuyListener show the package dialog again.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PremiumDialogDismissListener implements MessageDialog.DismissListener {

    public final PremiumBuyDiamondsView owner;

    public PremiumDialogDismissListener(PremiumBuyDiamondsView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        owner.enableLayout();
        owner.enableViewRoot();
        owner.hasPromo = false;
    }
}
