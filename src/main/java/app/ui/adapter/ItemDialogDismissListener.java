/*
 * Click handler for one row of ItemSelectAdapter that toggles an ImperialItem in the adapter's
 * selectedItems. An item marked already equipped is refused with a toast. An item with a nonzero
 * getItemCount2 is removed if it is selected. Otherwise it is added after any selected item of the
 * same type is dropped, unless an equipped slot item blocks it. An item whose getItemCount2 is
 * zero goes to the adapter's listener instead. Toasts report each select or deselect outcome, and
 * the affected rows are rebound.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.ui.widget.Toasts;

public final class ItemDialogDismissListener implements View.OnClickListener {

    public final ItemSelectAdapter adapter;
    public final ImperialItem item;
    public final ItemViewHolder holder;
    public final int position;

    public ItemDialogDismissListener(ItemSelectAdapter adapter, ImperialItem item, ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (item.isAlreadyEquipped()) {
            String message = holder.itemView.getContext().getResources().getString(R.string.item_already_used_msg);
            Toasts.showToastWithIcon(
                    holder.itemView.getContext(),
                    R.drawable.img_system_messages_neutral,
                    message,
                    Toast.LENGTH_SHORT
            );
            return;
        }
        if (item.getItemCount2() != 0) {
            if (adapter.selectedItems.contains(item)) {
                adapter.selectedItems.remove(item);
                String itemMsg = holder.itemView.getContext().getResources().getString(R.string.item_successfully_removed_msg);
                Toasts.showToastWithIcon(
                        holder.itemView.getContext(),
                        R.drawable.img_system_messages_positive,
                        itemMsg,
                        Toast.LENGTH_SHORT
                );
            } else {
                // For non-special types, an equipped slot item of the same type blocks the
                // selection. Special types call removeSpecialItems instead.
                if (!ItemSelectAdapter.isSpecialType(item.getType())) {
                    // Null slots are skipped.
                    for (ImperialItem custom : adapter.slotItems) {
                        if (custom == null) {
                            continue;
                        }

                        if (custom.isAlreadyEquipped() && item.getType() == custom.getType()) {
                            String customMsg = holder.itemView.getContext().getResources().getString(R.string.item_type_already_in_use_msg);
                            Toasts.showToastWithIcon(
                                    holder.itemView.getContext(),
                                    R.drawable.img_system_messages_neutral,
                                    customMsg,
                                    Toast.LENGTH_SHORT
                            );
                            adapter.notifyItemChanged(position);
                            return;
                        }
                    }
                } else {
                    adapter.removeSpecialItems();
                }

                if (ItemSelectAdapter.isSpecialType(item.getType()))
                    adapter.removeSpecialItems();

                // Removals are collected here and applied after the loop, so selectedItems is not
                // changed while it is being iterated.
                List<Integer> removeIndexes = new ArrayList<>();
                List<ImperialItem> removeSelectedItems = new ArrayList<>();
                for (ImperialItem s : adapter.selectedItems)
                    if (s.getType() == item.getType()) {
                        // Each dropped item's row is found by matching getItemId in adapter.items
                        // so that row can be rebound. For example, with A (type 3) and B (type 5)
                        // selected, clicking C (type 3) drops A, rebinds A's row and leaves {B,
                        // C}.
                        for (int j = 0; j < adapter.items.length; j++)
                            if (s.getItemId() == adapter.items[j].getItemId()) {
                                removeIndexes.add(j);
                                break;
                            }
                        removeSelectedItems.add(s);
                    }

                adapter.selectedItems.removeAll(removeSelectedItems);
                for (int index : removeIndexes)
                    adapter.notifyItemChanged(index);

                adapter.selectedItems.add(item);
                String customMsg = holder.itemView.getContext().getResources().getString(R.string.item_successfully_equipped_msg);
                Toasts.showToastWithIcon(
                        holder.itemView.getContext(),
                        R.drawable.img_system_messages_positive,
                        customMsg,
                        Toast.LENGTH_SHORT
                );
            }
            adapter.notifyItemChanged(position);
        } else {
            // A zero count never selects anything. The item is passed to onItemLongClicked only
            // when a listener is set.
            if (adapter.listener != null) adapter.listener.onItemLongClicked(item);
        }
    }

}
