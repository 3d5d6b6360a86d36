/*
 * Calls enableLayout on the owning ShopFragment each time a BaseDialog reports it was dismissed,
 * whatever closed it.
 */
package blackmarket;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class ItemDialogDismissListener implements BaseDialog.DialogDismissListener {
    public final ShopFragment owner;

    public ItemDialogDismissListener(ShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.enableLayout();
    }
}
