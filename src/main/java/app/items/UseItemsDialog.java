/*
 * Dialog that lists ImperialItem entries in a ListView and gives each row one action button,
 * chosen by the item's count and market flags: an inactive equip button, use or unequip, buy for
 * diamonds, or no button. newInstance stores the items, listener and action text; initViews then
 * builds the adapter and shows a no-items message while no item has a positive count, and setItems
 * later swaps in a new array with the same check. Row buttons use BuyItemListener, UseItemListener
 * and NoAvailableItemsListener, which read keepOpenOnUse, keepOpenOnBuy and listener3 through the
 * adapter's dialog field. The dialog's own onClick dismisses and reports onConfirm.
 */
package app.items;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.ViewHolderArrayAdapter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

public class UseItemsDialog extends MessageDialog {
    /**
     * Set in initViews; setItems uses them without a null check, so setItems must not run before
     * initViews.
     */
    public View noItemsMessage, noItemsBackground;
    /**
     * May be null when initViews runs; setItems ignores a null array and keeps the current one.
     */
    public ImperialItem[] items;
    /**
     * Compared with equals in bindView; the matching row gets the unequip button instead of the
     * action text.
     */
    public ImperialItem equippedItem;
    /**
     * Receives onConfirm, onUseItem and onBuyItem; every caller shown checks it for null first.
     */
    public UseItemsListener listener3;
    public ListView listView;
    /**
     * String resource for the action button; zero or less falls back to btn_boost, and
     * R.string.equip enables the inactive-button case for ZalviRel items.
     */
    public int actionTextId;
    /**
     * Read by UseItemListener; when false the dialog is dismissed before onUseItem is called.
     */
    public boolean keepOpenOnUse;
    /**
     * Read by BuyItemListener; when false the dialog is dismissed before onBuyItem is called.
     */
    public boolean keepOpenOnBuy;
    /**
     * When true, initViews hides the no-items views without scanning the counts; setItems does not
     * read it.
     */
    public boolean hasNoItems;

    /**
     * The bundle carries only the title and scrollable layout ids for MessageDialog; items,
     * listener and action text are set as plain fields on the new instance.
     */
    public static UseItemsDialog newInstance(ImperialItem[] items, UseItemsListener listener, int actionTextId) {
        UseItemsDialog dialog = new UseItemsDialog();

        Bundle params = new Bundle();
        params.putInt("title_txt_id", R.string.label_imperial_items);
        params.putInt("layout_r_id_scrollable", R.layout.dialog_use_items);
        dialog.setArguments(params);

        dialog.items = items;
        dialog.listener3 = listener;
        dialog.actionTextId = actionTextId;
        return dialog;
    }

    @Override
    public void initViews(View root) {
        // Horizontal padding is a fifth of dp25 truncated to int, vertical is the full value; for
        // example 52 px gives 10 px on the sides and 52 px at top and bottom.
        if (contentView != null) {
            int pad25 = getResources().getDimensionPixelSize(R.dimen.dp25);
            contentView.setPadding((int)(pad25*0.2f), pad25, (int)(pad25*0.2f), pad25);
        }

        listView = (ListView) root.findViewById(R.id.dialog_use_item_lv);
        // The adapter takes the items array as it is at this point, null included.
        ItemsAdapter2 adapter = new ItemsAdapter2(getContext(), items);
        listView.setAdapter(adapter);

        noItemsMessage = root.findViewById(R.id.no_items_message);
        noItemsBackground = root.findViewById(R.id.no_items_message_bgr);
        // Otherwise the message starts visible and is hidden at the first item whose count is
        // above zero; counts 0, 0, 3 hide it at the third item, while a null or empty array leaves
        // it shown.
        if (hasNoItems) {
            noItemsMessage.setVisibility(View.GONE);
            noItemsBackground.setVisibility(View.GONE);
        } else {
            noItemsMessage.setVisibility(View.VISIBLE);
            noItemsBackground.setVisibility(View.VISIBLE);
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
        // When the layout holds a view with id 113, it gets the default button selector as
        // background.
        if ((Button) root.findViewById(113) != null) {
            root.findViewById(113).setBackgroundResource(R.drawable.button_default_selector);
        }
    }

    /**
     * Builds a new adapter rather than updating the old one, then repeats the count scan from
     * initViews; it needs listView and the no-items views that initViews found.
     */
    public void setItems(ImperialItem[] items) {
        if (items == null) {
            return;
        }

        this.items = items;
        ListView lv = this.listView;
        ItemsAdapter2 adapter = new ItemsAdapter2(getContext(), items);
        lv.setAdapter(adapter);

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

    /**
     * MessageDialog handles the click first; with a listener present, the dialog is dismissed
     * before onConfirm is called.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (listener3 != null) {
            dismiss();
            listener3.onConfirm();
        }
    }

    /**
     * Inner adapter tied to the dialog that created it; the button listeners reach the keep-open
     * flags and listener3 through its dialog field.
     */
    public final class ItemsAdapter2 extends ViewHolderArrayAdapter {
        // Owning dialog, used by the item button listeners
        public final UseItemsDialog dialog = UseItemsDialog.this;

        public ItemsAdapter2(Context context, ImperialItem[] items) {
            super(context, items);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.component_imperial_item_description;
        }

        @Override
        public void bindView(View view, Object data, int viewType, int position, ViewGroup parent) {
            final ImperialItem item = (ImperialItem) data;

            // The image is reset to the dummy drawable, also used on failure, before any load, so
            // a reused row does not keep an earlier picture; only a non-null image string triggers
            // a dp70 square load.
            URLImageView img = (URLImageView) ViewUtils2.findChildCached(R.id.item_img, view);
            img.setImageResourceId(R.drawable.dummy);
            img.setFailedImage(R.drawable.dummy);
            if (item.getImage() != null) {
                int wh = getResources().getDimensionPixelSize(R.dimen.dp70);
                String image = item.getImage();
                img.loadImageSized(image, wh, wh, UseItemsDialog.this.getContext());
            }

            Button closeBtn = (Button) ViewUtils2.findChildCached(R.id.imperial_item_description_btn_boost, view);
            TextView price = (TextView) ViewUtils2.findChildCached(R.id.price, view);
            // Branches are tried in order and one wins: a ZalviRel item under the equip action,
            // not ZalviRel-marketable and with count 0 or less, gets the inactive button; count 2
            // gets use or unequip; count 0 with either marketable flag gets buy with a price;
            // anything else hides button and price.
            if (item.isZalviRelItem() && actionTextId == R.string.equip && !item.isZalviRelMarketable() && item.getItemCount2() <= 0) {
                price.setVisibility(View.GONE);
                closeBtn.setBackgroundResource(R.drawable.img_button_inactive_small);
                closeBtn.setText(getString(actionTextId));
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(new NoAvailableItemsListener(this));
            } else if (item.getItemCount2() > 0) { // Show "boost button" only when there is at least 1 item to use
                price.setVisibility(View.GONE);
                closeBtn.setBackgroundResource(R.drawable.button_green_selector);
                // Stays false for every item except the equipped one, and UseItemListener passes
                // it as the unequip argument.
                boolean equip = false;
                if (item.equals(equippedItem)) { // if item.equals => unequip.
                    closeBtn.setText(getString(R.string.unequip));
                    closeBtn.setBackgroundResource(R.drawable.img_button_negative_small);
                    equip = true;
                } else {
                    // A zero or negative actionTextId shows the btn_boost text instead.
                    closeBtn.setText(actionTextId > 0 ? getString(actionTextId) : getString(R.string.btn_boost));
                }

                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(new UseItemListener(this, item, equip));
            } else if (item.isMarketable() || item.isZalviRelMarketable() ) {
                closeBtn.setBackgroundResource(R.drawable.button_diamonds_selector_small);
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setText(R.string.buy); // diamond icon!
                closeBtn.setOnClickListener(new BuyItemListener(this, item));
                price.setVisibility(View.VISIBLE);
                // The diamond cost is turned into a string and formatted by NumberUtils for the
                // price label.
                price.setText(NumberUtils.formatNumericString(String.valueOf(item.getDiamondsCost())));
            } else {
                closeBtn.setVisibility(View.GONE);
                price.setVisibility(View.GONE);
            }

            TextView quantity_visual = (TextView) ViewUtils2.findChildCached(R.id.quantity_visual, view);
            // INVISIBLE keeps the label's space in the row, so rows with and without a visual
            // quantity keep the same layout.
            if (item.getQuantityVisual() == null) {
                quantity_visual.setVisibility(View.INVISIBLE);

            }
            else {
                quantity_visual.setVisibility(View.VISIBLE);
                quantity_visual.setText(item.getQuantityVisual());
            }
            ((TextView) ViewUtils2.findChildCached(R.id.item_count, view)).setText(String.valueOf(item.getItemCount2()));
            ((TextView) ViewUtils2.findChildCached(R.id.imperial_item_description_tv_heading, view)).setText(item.getName());

            TextView tv_descr = (TextView) ViewUtils2.findChildCached(R.id.imperial_item_description_tv_description, view);
            // Literal backslash-n pairs in the description become real line breaks; the
            // description must not be null here.
            tv_descr.setText(item.getDescription().replace("\\n", "\n"));
        }
    } // ItemsAdapter2

    /**
     * onUseItem's second argument is the equip flag from UseItemListener, true only for the
     * equipped item.
     */
    public interface UseItemsListener {
        void onConfirm();
        void onUseItem(ImperialItem item, boolean unequip);
        void onBuyItem(ImperialItem item);
    }

}
