/*
 * Undoes the hiding done by performUseItem once the item detail dialog closes, re-enabling the
 * layout and showing the instant button again.
 */
package market2;

import android.content.DialogInterface;
import android.view.View;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;

public final class SellDialogDismissListener implements MessageDialog.DismissListener {

    public final BaseSellFragment fragment;

    public SellDialogDismissListener(BaseSellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.enableLayout();
        fragment.instantButton.setVisibility(View.VISIBLE);
        ImperialItem[] items = ((MarketSellEntity) BaseSellFragment.getDismissModel(fragment)).getImperialItems();
        // The item row returns only when the model still holds items; both accessors return the
        // same model.
        if (items != null && ((MarketSellEntity) BaseSellFragment.getDismissItemsModel(fragment)).getImperialItems().length > 0) {
            fragment.itemsHolder.setVisibility(View.VISIBLE);
        }
    }
}
