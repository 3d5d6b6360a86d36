/*
 * Builds and fills an item detail dialog: newInstance packs the item, the required count and the
 * positive-button settings into a Bundle for DialogFactory, and onDialogViewInflated reads the
 * item and count back to fill the inflated layout. The public flags hideActions, showBuyButton and
 * hideCount are not put in the Bundle, so a caller must set them on the instance before the view
 * is inflated. For item types 55 to 58 the positive button is handed to ItemUseClickListener,
 * which stores a Handler and a pending Runnable in this dialog's fields, and onDestroyView removes
 * that Runnable.
 */
package app.shop.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class ItemDetailDialog extends BaseDialog {

    public ImperialItem item;
    public Handler handler;
    public Runnable pendingRunnable;
    public boolean hideActions;
    public boolean showBuyButton;
    public boolean hideCount;
    public int requiredCount;

    /**
     * True only for one fixed set of type codes; both newInstance and onDialogViewInflated use it
     * to decide whether the item gets a use action.
     */
    public static boolean isUsableItem(ImperialItem item) {
        return item.getType() == 1031
                || item.getType() == 1032
                || item.getType() == 1033
                || item.getType() == 1034
                || item.getType() == 1035
                || item.getType() == 27;
    }

    public static ItemDetailDialog newInstance(ImperialItem item, int requiredCount) {
        var arguments = new Bundle();
        // The use button is configured whenever PelriRelV6App.isPaused is set, or when a usable
        // item is held at least once; an item with getItemCount2 of 0 gets no positive button
        // arguments unless the app is paused.
        if (PelriRelV6App.isPaused ||
                (item.getItemCount2() > 0 && isUsableItem(item))) {
            arguments.putBoolean("positive_bnt", true);
            arguments.putInt("positive_bnt_txt_id", R.string.use_item);
            arguments.putInt("btn_background_res", R.drawable.button_green_selector);
        }
        arguments.putInt("title_txt_id", R.string.tab_title_inventory_items);
        arguments.putInt("layout_r_id", R.layout.shop_dialog_item);
        // item and requiredCount go in the arguments, which the system keeps when it recreates
        // the dialog; onDialogViewInflated reads both back.
        arguments.putSerializable("item", item);
        arguments.putInt("required_count", requiredCount);
        return (ItemDetailDialog) DialogFactory
                .instantiateDialog(ItemDetailDialog.class, arguments, null);
    }

    @Override
    public final void onDialogViewInflated(View view) {
        item = (ImperialItem) getArguments().getSerializable("item");
        requiredCount = getArguments().getInt("required_count");
        var size = getResources().getDimensionPixelSize(R.dimen.dp70);
        TextView requiredText = view.findViewById(R.id.no_items_message);

        // A requiredCount of -1 marks that none are available; otherwise the shortfall is shown
        // only when it is positive. Example: requiredCount 5 with 2 held shows the message with 3,
        // while requiredCount 2 with 2 held, or requiredCount 0, hides the text.
        if (requiredCount == -1) {
            requiredText.setText(R.string.no_items_available);
            requiredText.setVisibility(View.VISIBLE);
        } else if (requiredCount > item.getItemCount2()) {
            if (requiredCount > 0) {
                String text = getString(R.string.more_items_needed,
                        String.valueOf(requiredCount - item.getItemCount2()));
                requiredText.setText(text);
                requiredText.setVisibility(View.VISIBLE);
            } else {
                requiredText.setVisibility(View.GONE);
            }
        } else {
            requiredText.setVisibility(View.GONE);
        }
        URLImageView image = view.findViewById(R.id.item_img);
        String imageUrl = item.getImage();
        getContext();
        image.loadImageSized(imageUrl, size, size, image.getContext());
        image.setClipChildren(false);
        image.setClipToPadding(false);
        ImageView imageView = image.findViewById(R.id.url_image_view_img);

        TextView countText = view.findViewById(R.id.item_count);
        if (hideCount) {
            countText.setVisibility(View.GONE);
        } else {
            countText.setVisibility(View.VISIBLE);
            var count = item.getItemCount2();
            countText.setText(String.valueOf(count));
            // A count of -1 or below hides the view again even though its text was already set, so
            // a negative count is never shown.
            if (count <= -1) {
                countText.setVisibility(View.GONE);
            }
        }

        TextView quantityText = view.findViewById(R.id.quantity_visual);
        String quantityVisual = item.getQuantityVisual();
        // A null or empty quantity hides the field; any other value is shown with the visibility
        // the layout gives it.
        if (quantityVisual == null || quantityVisual.equals("")) {
            quantityText.setVisibility(View.GONE);
        } else {
            quantityText.setText(quantityVisual);
        }

        TextView titleTV = view.findViewById(R.id.item_title);
        titleTV.setText(item.getName());
        TextView descriptionTV = view.findViewById(R.id.item_desc);
        // Turns literal backslash-n sequences in the description into real line breaks.
        var desc = item.getDescription().replace("\\n", "\n");
        descriptionTV.setText(desc);
        // Evaluated as (not usable from inventory and not a usable type) or hideActions, so
        // hideActions hides the divider and button even for usable items.
        if (!item.isCanUseFromInventory() && !isUsableItem(item) || hideActions) {
            //hide divider, hide positive button
            divider.setVisibility(View.GONE);
            if (positiveButton != null) {
                positiveButton.setVisibility(View.GONE);
            }
        } else {
            divider.setVisibility(View.VISIBLE);
            if (positiveButton != null) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setOnClickListener(this);
            }
        }
        // For types 55 to 58 the button reads Open and its click first runs the icon animation,
        // replacing the listener set just above; nothing changes when hideActions is set.
        switch (item.getType()) {
            case 56, 57, 58, 55 -> {
                if (!hideActions) {
                    ImageButton closeIb = view.findViewById(R.id.close_ib);
                    if (positiveButton != null) {
                        positiveButton.setText(R.string.open);
                        positiveButton.setOnClickListener(
                                new ItemUseClickListener(this, closeIb, imageView));
                    }
                }
            }
            default -> {
            }
        }
        // The buy row appears only when the caller set showBuyButton, the item is marketable and
        // actions are not hidden; the price shown is getDiamondsCost.
        if (showBuyButton && item.isMarketable() && !hideActions) {
            var divider = view.findViewById(R.id.item_buy_divider);
            divider.setVisibility(View.VISIBLE);
            var buyButton = (IOButton) view.findViewById(R.id.buy_button);
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setOnClickListener(this);
            var price = (TextView) view.findViewById(R.id.price);
            price.setVisibility(View.VISIBLE);
            price.setText(String.valueOf(item.getDiamondsCost()));
        }
    }

    @Override
    public final void onDestroyView() {
        // Drops the delayed onClick posted by ItemUseClickListener so it cannot fire after the
        // view is gone.
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        super.onDestroyView();
    }
}
