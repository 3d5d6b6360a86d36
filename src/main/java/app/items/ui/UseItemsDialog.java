/*
 * Shows inventory items in a dialog as a list, one row per item, where each row's action button
 * does one of several jobs depending on the item's count and flags. newInstance sets the title and
 * layout arguments and stores the items, listener and source string id straight into fields.
 * onDialogViewInflated then attaches the list adapter and decides whether the empty-state views
 * show, and updateItems can later swap in a new array the same way. The inner adapter reads the
 * dialog's sourceId and equippedItem fields each time it binds a row, so it uses whatever values
 * those fields hold at that moment.
 */
package app.items.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.ObjectListAdapter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

/**
 * Dialog that presents the items and the use button.
 */

public class UseItemsDialog extends BaseDialog {
    public ImperialItem[] items;
    public Listener listener;
    public boolean keepOpenOnBuy;
    public boolean keepOpenOnUse;
    public boolean hideNoItems;
    public ListView itemList;
    public View noItemsMessage;
    public View noItemsBackground;
    /**
     * String resource id used as the use-button label. Equal to R.string.equip switches rows into
     * equip handling, and a value of zero or less falls back to the boost label.
     */
    public int sourceId;
    /**
     * Matched with equals in bindView, and the matching row gets an unequip button instead of the
     * use label.
     */
    public ImperialItem equippedItem;

    /**
     * Only the title and layout ids go through setArguments, while items, listener and sourceId
     * are held in plain fields on the new instance.
     */
    public static UseItemsDialog newInstance(ImperialItem[] items, Listener listener, int sourceId) {
        UseItemsDialog frag = new UseItemsDialog();
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.label_imperial_items);
        args.putInt("layout_r_id_scrollable", R.layout.dialog_use_items);
        frag.setArguments(args);
        frag.items = items;
        frag.listener = listener;
        frag.sourceId = sourceId;
        return frag;
    }

    @Override
    public final void onDialogViewInflated(View view) {
        // Side padding is a fifth of the dp25 dimension: if dp25 resolves to 50 px, left and right
        // get 10 px and top and bottom get 50 px.
        if (contentView != null) {
            int dp25 = getResources().getDimensionPixelSize(R.dimen.dp25);
            contentView.setPadding((int) (0.2F * dp25), dp25, (int) (0.2F * dp25), dp25);
        }
        itemList = (ListView) view.findViewById(R.id.dialog_use_item_lv);
        itemList.setAdapter(new ItemAdapter(getContext(), items));

        noItemsMessage = view.findViewById(R.id.no_items_message);
        noItemsBackground = view.findViewById(R.id.no_items_message_bgr);

        // With hideNoItems set, the empty-state views stay hidden whatever the items are.
        // Otherwise they start visible and are hidden on the first item whose count is above zero.
        if (hideNoItems) {
            noItemsMessage.setVisibility(View.GONE);
            noItemsBackground.setVisibility(View.GONE);
        } else {
            noItemsMessage.setVisibility(View.VISIBLE);
            noItemsBackground.setVisibility(View.VISIBLE);
            // A null array leaves the empty-state views visible, and so does an array where every
            // count is zero or below.
            if (items != null) {
                for (ImperialItem item : items) {
                    if (item.getItemCount2() > 0) {
                        noItemsMessage.setVisibility(View.GONE);
                        noItemsBackground.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        }

        // If the inflated layout has a view with id 113, it gets the default button background.
        Button cancelButton = (Button) view.findViewById(113);
        if (cancelButton != null) {
            view.findViewById(113).setBackgroundResource(R.drawable.button_default_selector);
        }
    }

    /**
     * Needs onDialogViewInflated to have run first, since it uses itemList and the empty-state
     * views. A null array is ignored, so the previous items and visibility stay in place.
     */
    public final void updateItems(ImperialItem[] items) {
        if (items != null) {
            this.items = items;
            itemList.setAdapter(new ItemAdapter(getContext(), items));
            // Unlike the inflate path, hideNoItems is not checked here. The views are shown, then
            // hidden again as soon as any item has a positive count.
            noItemsMessage.setVisibility(View.VISIBLE);
            noItemsBackground.setVisibility(View.VISIBLE);

            for (ImperialItem item : items) {
                if (item.getItemCount2() > 0) {
                    noItemsMessage.setVisibility(View.GONE);
                    noItemsBackground.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // The dialog only closes itself when a listener is set. It dismisses first and then calls
        // onCloseRequested.
        super.onClick(v);
        if (null != listener) {
            dismiss();
            listener.onCloseRequested();
        }
    }

    public interface Listener {
        void onItemUse(ImperialItem item);
        void onCloseRequested();
        void onItemEquipped(ImperialItem item, boolean selected);
    }

    /**
     * Binds one item per row, and its click handlers are built with the adapter itself as their
     * first argument.
     */
    public final class ItemAdapter extends ObjectListAdapter {
        final UseItemsDialog owner = UseItemsDialog.this;

        public ItemAdapter(Context c, ImperialItem[] items) {
            super(c, items);
        }

        @Override
        public final int getItemLayout(int viewType) {
            return R.layout.component_imperial_item_description;
        }

        @Override
        public final void bindView(View view, Object object, int position,
                                int viewType, ViewGroup parent) {
            ImperialItem item = (ImperialItem) object;

            URLImageView image = (URLImageView) ViewUtils2.findChildCached(R.id.item_img, view);
            // Every row is reset to the placeholder first, so a row whose item has no image still
            // shows something. A non-null image is then loaded as a square sized by dp70.
            image.setImageResourceId(R.drawable.dummy);
            image.setFailedImage(R.drawable.dummy);
            if (item.getImage() != null) {
                int imageSize = getResources().getDimensionPixelSize(R.dimen.dp70);
                image.loadImageSized(item.getImage(), imageSize, imageSize, image.getContext());
            }

            Button button = (Button) ViewUtils2.findChildCached(R.id.imperial_item_description_btn_boost, view);
            TextView price = (TextView) ViewUtils2.findChildCached(R.id.price, view);
            // Starts from the item's own flag and is used by the first branch. The second branch
            // then overwrites it based on equippedItem alone.
            boolean equipped = item.isZalviRelItem();
            // Equip mode for a zero-count, non-marketable item flagged by isZalviRelItem shows an
            // inactive button with the source label. Because this check comes first, such an item
            // never reaches the buy branch.
            if (sourceId == R.string.equip && equipped && !item.isMarketable() && item.getItemCount2() <= 0) {
                price.setVisibility(View.GONE);

                button.setBackgroundResource(R.drawable.img_button_inactive_small);
                button.setText(getString(sourceId));
                button.setVisibility(View.VISIBLE);
                // Every branch sets the visibility of both the button and the price, so how a row
                // looks depends only on the item being bound.
                button.setOnClickListener(new NoItemsToastListener(this));
            } else if (item.getItemCount2() > 0) {
                price.setVisibility(View.GONE);

                button.setBackgroundResource(R.drawable.button_green_selector);
                if (item.equals(equippedItem)) {
                    equipped = true;
                    button.setText(getString(R.string.unequip));
                    button.setBackgroundResource(R.drawable.img_button_negative_small);
                } else {
                    equipped = false;
                    // For example, a sourceId of 0 gives the btn_boost label, and a positive
                    // sourceId gives that string.
                    button.setText(sourceId > 0 ? getString(sourceId) : getString(R.string.btn_boost));
                }
                button.setVisibility(View.VISIBLE);
                // The handler receives the equipped state just computed, so it can tell equipping
                // apart from unequipping.
                button.setOnClickListener(new ItemUseListener(this, item, equipped));
            } else if (item.isCanUseFromInventory() || item.isMarketable()) {
                button.setBackgroundResource(R.drawable.button_diamonds_selector_small);
                button.setVisibility(View.VISIBLE);
                button.setText(R.string.buy);
                button.setOnClickListener(new ItemBuyListener(this, item));

                price.setVisibility(View.VISIBLE);
                price.setText(NumberUtils.formatNumericString(String.valueOf(item.getDiamondsCost())));
            } else {
                // Items that fit none of the cases above show no action and no price.
                button.setVisibility(View.GONE);
                price.setVisibility(View.GONE);
            }

            final TextView quantity = (TextView) ViewUtils2.findChildCached(R.id.quantity_visual, view);
            if (item.getQuantityVisual() == null) {
                // INVISIBLE rather than GONE keeps the row's layout space when there is no
                // quantity text.
                quantity.setVisibility(View.INVISIBLE);
            } else {
                quantity.setVisibility(View.VISIBLE);
                quantity.setText(item.getQuantityVisual());
            }

            TextView count = (TextView) ViewUtils2.findChildCached(R.id.item_count, view);
            count.setText(String.valueOf(item.getItemCount2()));

            TextView title = (TextView) ViewUtils2.findChildCached(R.id.imperial_item_description_tv_heading, view);
            title.setText(item.getName());
            TextView content = (TextView) ViewUtils2.findChildCached(R.id.imperial_item_description_tv_description, view);
            // Literal backslash-n pairs in the description become real line breaks, so
            // "Fast\\nBoost" shows on two lines.
            content.setText(item.getDescription().replace("\\n", "\n"));
        }
    }
}
