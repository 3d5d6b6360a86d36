/*
 * Shared dismiss handler for the buy-diamonds error dialogs: when one closes, the owning view
 * switches to its empty state.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class OwnerDismissListener implements BaseDialog.DialogDismissListener {
    public final BuyDiamondsView owner;

    public OwnerDismissListener(BuyDiamondsView buyDiamondsView) {
        owner = buyDiamondsView;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        owner.showEmpty();
    }
}
