/*
 * Builds and fills a dialog that shows one inventory item: its image, owned count, optional
 * quantity text, name, description, and use and buy controls. newInstance packs the title, layout,
 * optional shop button, item and target count into an arguments Bundle and hands it to
 * DialogFactory. onContentCreated later reads those arguments back and binds the views. The buy
 * controls appear only if buyEnabled is set true on the instance before its content is created.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class ImperialItemDialog extends ConfigurableDialog {

    public static String ITEM_DIALOG_TAG = "item_dialog_tag";
    /**
     * Passing this as targetCount makes the dialog show the no-items-available message instead of
     * a shortfall.
     */
    public static int NO_TARGET_COUNT = -1;

    private ImperialItem item;
    private int targetCount;
    /**
     * Defaults to false and is read only in onContentCreated, so it must be set before the content
     * view is built.
     */
    public boolean buyEnabled;

    public static ImperialItemDialog newInstance(final ImperialItem item, int targetCount) {
        Bundle args = new Bundle();

        // The shop button is requested if the app has a shop, or if the item is owned and of type
        // 27; onContentCreated restyles that button for type 27.
        if (PelriRelV6App.hasShop() || (item.getItemCount2() > 0 && item.getType() == 27)) {
            args.putInt("positive_bnt_txt_id", R.string.shop);
            args.putBoolean("positive_bnt", true);
        }

        args.putInt("title_txt_id", R.string.tab_title_inventory_items);
        args.putInt("layout_r_id", R.layout.shop_dialog_item);
        // item and targetCount go in the args Bundle, which the system keeps when it recreates
        // the dialog; onContentCreated reads them back into their fields.
        args.putSerializable("item", item);
        args.putInt("target_count", targetCount);

        return DialogFactory.createDialog(ImperialItemDialog.class, args, null);
    }

    @Override
    public final void onContentCreated(View view) {
        super.onContentCreated(view);
        item = (ImperialItem) getArguments().getSerializable("item");
        targetCount = getArguments().getInt("target_count");
        // Used as both the width and the height of the item image.
        final int size = getResources().getDimensionPixelSize(R.dimen.dp70);

        TextView noItemsView = (TextView) view.findViewById(R.id.no_items_message);

        if (targetCount == NO_TARGET_COUNT) {
            noItemsView.setText(R.string.no_items_available);
            noItemsView.setVisibility(View.VISIBLE);
        } else if (targetCount <= item.getItemCount2()) {
            noItemsView.setVisibility(View.GONE);
        } else {
            int moreNeededItems = targetCount - item.getItemCount2();
            String msg = getString(R.string.more_items_needed, moreNeededItems);
            noItemsView.setText(msg);
            noItemsView.setVisibility(View.VISIBLE);
        }

        URLImageView itemImageView = (URLImageView) view.findViewById(R.id.item_img);
        itemImageView.loadImageSized(item.getImage(), size,
                size, getContext());

        TextView itemCountView = (TextView) view.findViewById(R.id.item_count);
        int count = item.getItemCount2();
        itemCountView.setText(String.valueOf(count));

        TextView quantityVisualView = (TextView) view.findViewById(R.id.quantity_visual);
        // A null or empty quantity text hides the view rather than leaving a blank line.
        if (item.getQuantityVisual() != null && !item.getQuantityVisual().equals("")) {
            quantityVisualView.setText(item.getQuantityVisual());
        } else {
            quantityVisualView.setVisibility(View.GONE);
        }

        TextView itemTitleView = (TextView) view.findViewById(R.id.item_title);
        itemTitleView.setText(item.getName());

        TextView itemDescView = (TextView) view.findViewById(R.id.item_desc);
        // Descriptions carry literal backslash-n pairs, which become real line breaks here.
        String desc = item.getDescription().replace("\\n", "\n");
        itemDescView.setText(desc);

        IOButton useBtn = (IOButton) view.findViewById(R.id.use_button);
        if (item.isCanUseFromInventory()) {
            useBtn.setVisibility(View.VISIBLE);
            // Clicks are handled by the onClick implementation inherited from ConfigurableDialog.
            useBtn.setOnClickListener(this);
        } else {
            useBtn.setVisibility(View.GONE);
        }

        // If either condition fails, the buy button and price keep the visibility set in the
        // layout.
        if (buyEnabled && item.isMarketable()) {
            IOButton buyButton = (IOButton) view.findViewById(R.id.buy_button);
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setOnClickListener(this);
            TextView priceTv = (TextView) view.findViewById(R.id.price);
            priceTv.setVisibility(View.VISIBLE);
            priceTv.setText(String.valueOf(item.getDiamondsCost()));
        }

        if(item.getType() == 27) {
        	// 111 is the id of the dialog's positive button
        	IOButton dialogPositiveBtn = (IOButton) view.findViewById(111);
        	// The button exists only when newInstance requested a positive button, so it may be
        	// absent.
        	if (dialogPositiveBtn != null) {
        		dialogPositiveBtn.setBackgroundResource(R.drawable.button_green_selector);
        		dialogPositiveBtn.setText(R.string.label_btn_use);
        	}
        }
    }
}
