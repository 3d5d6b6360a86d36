/*
 * Inventory tab that turns an InventoryItemsTabEntity into one grid cell per imperial item, each
 * with a square image, an optional count badge and time label, and a click handler that opens the
 * item's dialog. The Serializable overload only casts the model and delegates to the typed
 * builder, which inflates new cells on every call.
 */
package org.pelrirel.android.v6.mvc.view.inventory2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;

public class InventoryItemsTab extends
        AbstractInventoryView {

    @Override
    protected final int getEmptyHintResId() {
        return R.string.grid_imperial_items_empty;
    }

    @Override
    protected final int getInformationMessageResId() {
        return R.string.grid_imperial_items_description;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View childView) {
        super.onChildLayoutReady(childView);
        chestContainer.setColumnWidith(false);
        chestContainer.setViewsSameWidth(true);
    }

    @Override
    protected final List<View> createItemViews(Serializable model,
            LayoutInflater inflater) {
        return createItemViews((InventoryItemsTabEntity) model, inflater);
    }

    private List<View> createItemViews(InventoryItemsTabEntity model, LayoutInflater inflater) {
        // Stays null, and is returned as null rather than as an empty list, when the entity's item
        // array is null or empty.
        List<View> itemViews = null;
        ImperialItem[] items = model.getItems();
        if (items != null && items.length != 0) {
            // Looked up once per call rather than per item; the same pixel size is passed as width
            // and height, so every image is loaded square.
            int imageSize = getResources().getDimensionPixelSize(
                    R.dimen.dp70);
            itemViews = new LinkedList<View>();
            for (int i = 0; i < items.length; i++) {
                View view = inflater.inflate(
                        R.layout.grid_item_inventory_items, null);
                view.setTag("inventory_view");
                ImperialItem item = items[i];
                URLImageView imageView = (URLImageView) view
                        .findViewById(R.id.item_inventory_items_image);
                imageView.loadImageSized(item.getImage(), imageSize, imageSize, getActivity());
                // Only a positive count makes the badge visible and sets its text, e.g. a count of
                // 3 shows "3"; with 0 the badge is left as inflated.
                if (item.getItemCount2() > 0) {
                    TextView badge = (TextView) view
                            .findViewById(R.id.item_inventory_items_badge);
                    badge.setVisibility(View.VISIBLE);
                    String itemCount = String.valueOf(item.getItemCount2());
                    badge.setText(itemCount);
                }

                // The time label is shown only when the item has quantity text.
                if (item.getQuantityVisual() != null) {
                    TextView timeTextView = (TextView) view
                            .findViewById(R.id.item_inventory_items_tv_time);
                    timeTextView.setVisibility(View.VISIBLE);
                    timeTextView.setText(item.getQuantityVisual());
                }
                // Each cell gets its own listener bound to this tab and to that cell's item.
                view.setOnClickListener(item == null ? null
                        : new ItemClickListener(this, item));
                itemViews.add(view);
            }
        }
        return itemViews;
    }
}
