/*
 * Handles a tap on one card of the transfer grid. It toggles the selected position in the shared
 * adapter, then either opens the slider footer filled in for that item or returns the footer to
 * the action buttons. The adapter's selectedPosition and selectedCounts are the state it shares
 * with the owning view's select, cancel and reset buttons.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class ItemClickListener implements View.OnClickListener {

    public final WelbeRixAbstractView.TransferItemAdapter adapter;
    public final int position;
    public final ImperialItem item;

    public ItemClickListener(WelbeRixAbstractView.TransferItemAdapter owner, int position, ImperialItem item) {
        this.adapter = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // A second tap on the card that is already selected clears the selection to -1; a tap on
        // any other card moves the selection there.
        boolean isCurrentSelection = this.position == this.adapter.selectedPosition;
        if (isCurrentSelection) {
            adapter.selectedPosition = -1;
        } else {
            adapter.selectedPosition = this.position;
        }
        WelbeRixAbstractView owner = this.adapter.owner;
        if (owner != null) {
            if (!isCurrentSelection) {
                owner.sliderGroup.setVisibility(View.VISIBLE);
                owner.actionGroup.setVisibility(View.GONE);

                int labelId = item instanceof WelbeRixAbstractView.TransferItemAdapter.Diamond ? R.string.label_diamonds
                        : R.string.label_imperial_items;
                owner.slider.setInputInfoText(owner.getString(labelId));
                int maxValue = item.getItemCount2();
                owner.slider.setMaxValue(maxValue);
                WelbeRixAbstractView.TransferItemAdapter adapter = owner.adapter;
                // The slider starts at the count already chosen for this item, or 0 if none,
                // looked up by the item's index in the list because selectedCounts is keyed by
                // list position.
                int i = adapter.items.indexOf(item);
                int selected = adapter.selectedCounts.get(i, 0);
                owner.slider.setValue(selected);
                owner.showFooter();

            } else {
                owner.updateTransferButton();
            }
        }
        // Redraws every card so the selection mark moves or disappears.
        this.adapter.notifyDataSetChanged();
    }
}
