/*
 * Shows a row of item slots, one per entry in slotTypes. The first placeholderCount positions are
 * placeholder slots (view type 1, ItemViewHolder2), and the rest are plain item slots (view type
 * 2, ItemViewHolder). setData must run before binding: it stores the arrays and calls
 * rebuildSlots, which fills slotItems. slotItems is indexed by position. selectedItems records
 * chosen items, and setSlotItem and removeSlotItem keep the two in step by item type. Taps go
 * through ItemClickListener or ItemDialogDismissListener to listener, and listener's
 * onSlotsRefreshed runs on every bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class ItemSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ImperialItem[] items;
    public ImperialItem[] slotItems;
    /**
     * One item type per slot position; findSlotIndex searches it, and its length is the item
     * count.
     */
    public int[] slotTypes;
    public DeploymentEntity.PlaceholderIoItem[] placeholders;
    public final ItemSelectListener listener;
    /**
     * Equal to placeholders.length after setData; positions below it are placeholder slots.
     */
    public int placeholderCount = 0;
    public final Context context;
    public final LayoutInflater inflater;
    public ArrayList<ImperialItem> selectedItems;

    /**
     * When set, item slots hide their count, always show the selected mark, and get no click
     * listener.
     */
    public boolean hideCounts;
    public final int itemSize;

    public ItemSelectAdapter(Context ctx, ImperialItem[] imperialItems, ItemSelectListener itemSelectListener, int requestedSize) {
        this.context = ctx;
        // A zero or negative size falls back to the dp70 dimension, in pixels.
        if (requestedSize <= 0) {
            requestedSize = ctx.getResources().getDimensionPixelSize(R.dimen.dp70);
        }
        this.itemSize = requestedSize;
        this.inflater = ((LayoutInflater) ctx.getSystemService(android.app.Service.LAYOUT_INFLATER_SERVICE));
        this.items = imperialItems;
        this.selectedItems = new ArrayList<>();
        this.listener = itemSelectListener;
    }

    /**
     * Only types 41, 42, 43 and 44 count as special; removeSpecialItems drops selections of these
     * types.
     */
    public static boolean isSpecialType(int type) {
        return (type == 44) || (type == 42) || (type == 43) || (type == 41);
    }

    // Replaces any selected item of the same type with the given one.
    public final void setSlotItem(ImperialItem newItem) {
        int k = 0;
        int j = 0;
        // findSlotIndex returns 0 when the type has no slot, so an unknown type overwrites slot 0.
        int i = findSlotIndex(newItem.getType());
        this.slotItems[i] = newItem;
        ArrayList<ImperialItem> itemsToRemove = new ArrayList<>();
        while (j < this.selectedItems.size()) {
            ImperialItem selected = this.selectedItems.get(j);
            if (selected.getType() == newItem.getType()) {
                itemsToRemove.add(selected);
                // Remembers the last matching index in the list before removal, so the new item
                // can take the old item's place.
                k = j;
            }
            j++;
        }
        this.selectedItems.removeAll(itemsToRemove);
        // Example: [A, B(T), C] with a new T removes B, keeps k = 1 and inserts at 1, giving [A,
        // new, C]. With no match, or a match only at index 0, k stays 0 and the item is appended.
        if (k == 0) {
            this.selectedItems.add(newItem);
        } else {
            this.selectedItems.add(k, newItem);
        }
        notifyItemChanged(i);
    }

    public final ArrayList<ImperialItem> getSelectedItems() {
        // Lazily recreated so callers never receive null.
        if (this.selectedItems == null) {
            this.selectedItems = new ArrayList<ImperialItem>();
        }
        return this.selectedItems;
    }

    /**
     * Linear scan that returns the first slot with this type, or 0 when none matches.
     */
    public final int findSlotIndex(int type) {
        int i = 0;
        while (i < this.slotTypes.length) {
            if (this.slotTypes[i] == type) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Clears the slot and every selected item of the same type, then redraws only that slot.
     */
    public final void removeSlotItem(ImperialItem removed) {
        final int i = this.findSlotIndex(removed.getType());
        this.slotItems[i] = null;
        ArrayList<ImperialItem> itemsToRemove = new ArrayList<ImperialItem>();
        int j = 0;
        while (j < this.selectedItems.size()) {
            ImperialItem selected = this.selectedItems.get(j++);
            if (selected.getType() == removed.getType()) {
                itemsToRemove.add(selected);
            }
        }
        this.selectedItems.removeAll(itemsToRemove);
        notifyItemChanged(i);
    }

    public final void removeSpecialItems() {
        if (this.selectedItems != null) {
            // The iterator's remove is used so entries can be dropped during the scan without a
            // ConcurrentModificationException.
            Iterator<ImperialItem> iterator = this.selectedItems.iterator();
            boolean removed = false;
            while (iterator.hasNext()) {
                if (isSpecialType(iterator.next().getType())) {
                    iterator.remove();
                    removed = true;
                }
            }
            if (removed) {
                // Any slot may have shown a removed item, so the whole range is redrawn, but only
                // if something was removed.
                notifyItemRangeChanged(0, this.getItemCount());
            }
        }
    }

    /**
     * Fills slotItems in three passes. Placeholder slots take equipped or selected items of their
     * type. Items whose type has no placeholder are then collected in array order. The remaining
     * slots are filled with those items in turn.
     */
    public final void rebuildSlots() {
        this.slotItems = new ImperialItem[slotTypes.length];
        int j = 0;
        ImperialItem[] allItems = this.items;
        int i = allItems.length;
        for (int index = 0; index < i; index++) {
            ImperialItem item = allItems[index];
            if ((item.isAlreadyEquipped()) || (this.selectedItems.contains(item))) {
                int slotIndex = this.findSlotIndex(item.getType());
                // The type check rejects the 0 that findSlotIndex returns for unmatched types. A
                // placeholder slot with no matching item stays null and is drawn as an empty
                // "plus" slot.
                if (slotIndex < this.placeholderCount && this.slotTypes[slotIndex] == item.getType()) {
                    this.slotItems[slotIndex] = item;
                }
            }
        }
        ArrayList<ImperialItem> itemsNotAlreadyEquipped = new ArrayList<ImperialItem>();
        ArrayList<Integer> placeholderTypes = new ArrayList<Integer>();
        if (this.placeholders != null) {
            for (DeploymentEntity.PlaceholderIoItem placeholder : this.placeholders) {
                placeholderTypes.add(placeholder.getType());
            }
        }
        // Despite the list's name, items are kept or skipped only by whether a placeholder has
        // their type, not by equipped state.
        for (ImperialItem imperialItem : this.items) {
            if (placeholderTypes.contains(imperialItem.getType())) {
                continue;
            }
            itemsNotAlreadyEquipped.add(imperialItem);
        }
        // Slots after the placeholders are filled with the items whose type has no placeholder
        for (i = this.placeholderCount; i < this.slotTypes.length; i++, j++) {
            this.slotItems[i] = itemsNotAlreadyEquipped.get(j);
        }
    }

    @Override
    public final int getItemCount() {
        // Before setData there are no slots, so nothing is bound.
        if (this.slotTypes == null) {
            return 0;
        }
        return this.slotTypes.length;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < this.placeholderCount) {
            return 1;
        }
        return 2;
    }

    /**
     * placeholderItems must not be null because its length is read. The fields are assigned before
     * rebuildSlots because it reads all of them.
     */
    public final void setData(ImperialItem[] imperialItems, int[] slotTypes, DeploymentEntity.PlaceholderIoItem[] placeholderItems) {
        this.slotTypes = slotTypes;
        this.placeholders = placeholderItems;
        this.items = imperialItems;
        this.placeholderCount = placeholderItems.length;
        this.rebuildSlots();
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ImperialItem item = this.slotItems[position];
        // Called on each bind, so the listener hears about every visible slot as it is drawn or
        // redrawn.
        if (this.listener != null) {
            this.listener.onSlotsRefreshed();
        }
        int itemViewType = this.getItemViewType(position);
        int newSize = this.itemSize;
        // This amounts to itemViewType == 2, the plain item slots.
        if (itemViewType != 1 && itemViewType == 2) {
            ItemViewHolder s = (ItemViewHolder) viewHolder;
            if (!this.hideCounts) {
                s.count.setVisibility(View.VISIBLE);
                s.count.setText(String.valueOf(item.getItemCount2()));
            } else {
                s.count.setVisibility(View.GONE);
            }
            URLImageView image = s.image;
            ImageView selectedMark = s.selectedMark;
            TextView quantity = s.quantity;
            image.getLayoutParams().width = newSize;
            image.getLayoutParams().height = newSize;
            // An item with none left that is not equipped is shown with the disabled background
            // but still stays clickable here.
            if ((item.getItemCount2() == 0) && (!item.isAlreadyEquipped())) {
                image.setBackgroundResource(R.drawable.img_message_checkbox_disabled);
            } else {
                image.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
            }
            image.setImageResourceId(R.drawable.dummy);
            image.setFailedImage(R.drawable.dummy);
            if (item.getImage() != null) {
                s.image.loadImageSized(item.getImage(), newSize, newSize, s.image.getContext());
            }
            if ((item.getQuantityVisual() != null) && (!item.getQuantityVisual().isEmpty())) {
                quantity.setText(item.getQuantityVisual());
                quantity.setVisibility(View.VISIBLE);
            } else {
                quantity.setVisibility(View.GONE);
            }
            // The mark is kept INVISIBLE rather than GONE, so the cell keeps its size when
            // unselected.
            if ((item.isAlreadyEquipped()) || (this.selectedItems.contains(item)) || (hideCounts)) {
                selectedMark.setVisibility(View.VISIBLE);
            } else {
                selectedMark.setVisibility(View.INVISIBLE);
            }
            if (!this.hideCounts) {
                s.itemView.setOnClickListener(new ItemDialogDismissListener(this, item, s, position));
            }
        } else {
            ItemViewHolder2 s = (ItemViewHolder2) viewHolder;
            View imageLayout = s.itemImage;
            URLImageView imperialItem2 = s.itemImage;
            ImageView plusImage = s.plusImage;
            ImageView tickImage = s.tickImage;
            TextView quantityView = s.quantityView;
            TextView countView = s.countView;
            imageLayout.getLayoutParams().width = newSize;
            imperialItem2.getLayoutParams().height = newSize;
            int type = this.slotTypes[position];
            // An empty placeholder slot shows the plus sign and the placeholder's own image.
            // placeholders[position] is in range because placeholder positions are below
            // placeholders.length.
            if (item == null) {
                plusImage.setVisibility(View.VISIBLE);
                quantityView.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
                tickImage.setVisibility(View.GONE);
                // The listener is built with a null item, so a tap forwards null and the slot type
                // to onItemClicked.
                s.itemView.setOnClickListener(new ItemClickListener(this, null, s, type));
                imperialItem2.setBackgroundResource(R.drawable.img_message_checkbox_disabled);
                imperialItem2.loadImageSized(placeholders[position].getImage(), newSize, newSize, imperialItem2.getContext());
            } else {
                plusImage.setVisibility(View.GONE);
                quantityView.setText(item.getQuantityVisual());
                quantityView.setVisibility(View.VISIBLE);
                // An item with none left, neither equipped nor selected, is drawn disabled and
                // has its click listener cleared.
                if ((item.getItemCount2() == 0) && (!item.isAlreadyEquipped()) && (!this.selectedItems.contains(item))) {
                    s.itemView.setOnClickListener(null);
                    tickImage.setVisibility(View.GONE);
                    countView.setVisibility(View.GONE);
                    imperialItem2.setBackgroundResource(R.drawable.img_message_checkbox_disabled);
                } else {
                    s.itemView.setOnClickListener(new ItemClickListener(this, item, s, type));
                    tickImage.setVisibility(View.VISIBLE);
                    countView.setText(String.valueOf(item.getItemCount2()));
                    countView.setVisibility(View.VISIBLE);
                    imperialItem2.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
                }
                imperialItem2.loadImageSized(item.getImage(), newSize, newSize, imperialItem2.getContext());
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = this.inflater;
        // Any viewType other than 2 gets the placeholder layout.
        if (viewType == 2) {
            View itemView = layoutInflater.inflate(R.layout.imperial_item_select_view, viewGroup, false);
            ItemViewHolder itemHolder = new ItemViewHolder(itemView);
            return itemHolder;
        }
        View placeholderView = layoutInflater.inflate(R.layout.travelling_merchant_select_item, viewGroup, false);
        ItemViewHolder2 placeholderHolder = new ItemViewHolder2(placeholderView);
        return placeholderHolder;
    }

    public interface ItemSelectListener {

        /**
         * index receives the int the click listener was built with, which is the slot type for
         * placeholder slots.
         */
        void onItemClicked(ImperialItem item, int index);

        void onSlotsRefreshed();

        void onItemLongClicked(ImperialItem item);
    }
}
