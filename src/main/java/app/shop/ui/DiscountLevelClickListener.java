/*
 * Handles a tap on one discount level inside a multi-discount shop row. It marks that level as
 * selected in the discount adapter, then converts the display position back to an index into the
 * item's own price-item array. That index is stored in the outer shop adapter's selectedIndices
 * under the row's position, and the row is rebound so its price and buy button follow the chosen
 * level.
 */
package app.shop.ui;

import android.view.View;

import org.pelrirel.android.v6.util.StringFormatter;

public final class DiscountLevelClickListener implements View.OnClickListener {
    public final ShopTabFragment.DiscountAdapter adapter;
    public final int level;

    public DiscountLevelClickListener(ShopTabFragment.DiscountAdapter adapter, int level) {
        this.adapter = adapter;
        this.level = level;
    }

    @Override
    public final void onClick(View view) {
        var adapter = this.adapter;
        var level = this.level;
        adapter.selectedPosition = level;
        ShopTabFragment.DiscountCallback callback = adapter.callback;
        if (callback != null) {
            // In right-to-left layouts the level list is shown reversed, so the display position
            // is mirrored back; with 3 price items, tapping display position 0 stores index 2.
            var index = StringFormatter.isRtl ? adapter.priceItems.length - 1 - level : level;
            var itemPosition = adapter.itemPosition;
            // The cast relies on ShopItemAdapter, which only ever assigns a
            // ShopAdapterCallbackImpl as the discount adapter's callback.
            var shopAdapter = ((ShopAdapterCallbackImpl) callback).adapter;
            var selectedIndices = shopAdapter.selectedIndices;
            selectedIndices.put(itemPosition, index);
            // Rebinding the row re-reads selectedIndices, resets the nested adapter's
            // selectedPosition and refreshes the level list, so the highlight and the shown price
            // both follow the tap.
            shopAdapter.notifyItemChanged(itemPosition);
        }
    }
}
