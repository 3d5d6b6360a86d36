/*
 * Shows one inventory item in a dialog. createForItem packs the item, the required amount and the
 * button setup into a Bundle, and initViews reads them back from args to fill in the image, count,
 * name, description and an optional buy row. The readOnly, hideItemCount and showBuyButton fields
 * decide which controls appear. For item types 55 to 58, the positive button starts
 * ShakingClickListener, which keeps its delayed action in handler and pendingRunnable;
 * onDestroyView removes that action.
 */
package app.shop;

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
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class ItemDetailDialog extends MessageDialog {

	public ImperialItem item;
	public boolean readOnly;
	public boolean hideItemCount;
	public boolean showBuyButton;
	public int requiredAmount;
	public Handler handler;
	public Runnable pendingRunnable;

	/**
	 * True for the six listed type codes; createForItem and initViews both use it to decide
	 * whether a use button belongs in the dialog.
	 */
	public static boolean isUsableItem(ImperialItem item) {
		return item.getType() == 1031 ||
				item.getType() == 1032 ||
				item.getType() == 1033 ||
				item.getType() == 1034 ||
				item.getType() == 1035 ||
				item.getType() == 27;
	}

	public static ItemDetailDialog createForItem(ImperialItem item, int requiredAmount) {
		Bundle bundle = new Bundle();
		// The green use button is requested when the app-wide isPaused flag is set, or when the
		// item is a usable type with at least one unit; with a count of 0 and no pause, no
		// positive button is requested.
		if (PelriRelV6App.isPaused || (item.getItemCount2() > 0 && isUsableItem(item))) {
			bundle.putBoolean("positive_bnt", true);
			bundle.putInt("positive_bnt_txt_id", R.string.use_item);
			bundle.putInt("btn_background_res", R.drawable.button_green_selector);
		}
		bundle.putInt("title_txt_id", R.string.tab_title_inventory_items);
		bundle.putInt("layout_r_id", R.layout.shop_dialog_item);
		// item and requiredAmount go in the bundle, which the system keeps when it recreates the
		// dialog; initViews reads both back.
		bundle.putSerializable("item", item);
		bundle.putInt("required_amount", requiredAmount);
		return DialogFactory.createDialog(ItemDetailDialog.class, bundle, null);
	}

	@Override
	public final void initViews(View root) {
		item = (ImperialItem) args.getSerializable("item");
		requiredAmount = args.getInt("required_amount");
		int size = getResources().getDimensionPixelSize(R.dimen.dp70);
		TextView noItemsMessage = (TextView) root.findViewById(R.id.no_items_message);
		// There are three cases: -1 shows the no-items text, an amount above the held count shows
		// how many are missing (required 5 with 2 held shows 3), and anything else hides the
		// message.
		if (requiredAmount == -1) {
			noItemsMessage.setText(R.string.no_items_available);
			noItemsMessage.setVisibility(View.VISIBLE);
		} else if (requiredAmount > item.getItemCount2()) {
			// A non-positive amount other than -1 gets here only when the count is lower still, as
			// with 0 against -1; then the message is hidden.
			if (requiredAmount > 0) {
				noItemsMessage.setText(getString(R.string.more_items_needed,
						String.valueOf(requiredAmount - item.getItemCount2())));
				noItemsMessage.setVisibility(View.VISIBLE);
			} else {
				noItemsMessage.setVisibility(View.GONE);
			}
		} else {
			noItemsMessage.setVisibility(View.GONE);
		}
		URLImageView itemImg = (URLImageView) root.findViewById(R.id.item_img);
		itemImg.loadImageSized(item.getImage(), size, size, itemImg.getContext());
		itemImg.setClipChildren(false);
		itemImg.setClipToPadding(false);
		ImageView itemImgView = (ImageView) itemImg.findViewById(R.id.url_image_view_img);

		final TextView itemQuantityTextView = (TextView) root.findViewById(R.id.item_count);
		if (hideItemCount) {
			itemQuantityTextView.setVisibility(View.GONE);
		} else {
			itemQuantityTextView.setVisibility(View.VISIBLE);
			int count = item.getItemCount2();
			itemQuantityTextView.setText(String.valueOf(count));
			// A count of -1 or less is hidden, even though its text was set just above.
			if (count <= -1) {
				itemQuantityTextView.setVisibility(View.GONE);
			}
		}
		TextView quantityVisualTextView = (TextView) root.findViewById(R.id.quantity_visual);
		if (item.getQuantityVisual() == null || item.getQuantityVisual().equals("")) {
			quantityVisualTextView.setVisibility(View.GONE);
		} else {
			quantityVisualTextView.setText(item.getQuantityVisual());
		}
		final TextView itemNameTextView = (TextView) root.findViewById(R.id.item_title);
		itemNameTextView.setText(item.getName());

		TextView itemDescTextView = (TextView) root.findViewById(R.id.item_desc);
		// Turns each literal backslash-n pair in the stored description into a real line break.
		String desc = item.getDescription().replace("\\n", "\n");
		itemDescTextView.setText(desc);

		if ((item.isCanUseFromInventory() || isUsableItem(item)) && !readOnly) {
			divider.setVisibility(View.VISIBLE);
			// positiveButton is null when createForItem requested none, so each use of it is
			// guarded.
			if (positiveButton != null) {
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton.setOnClickListener(this);
			}
		} else {
			divider.setVisibility(View.GONE);
			if (positiveButton != null) {
				positiveButton.setVisibility(View.GONE);
			}
		}
		switch (item.getType()) {
			case 55:
			case 56:
			case 57:
			case 58:
				if (!readOnly) {
					ImageButton closeButton = (ImageButton) root.findViewById(R.id.close_ib);
					if (positiveButton != null) {
						// Replaces the use listener set above with the shaking open action, which
						// takes the close button so its listener can be removed while the shake
						// plays.
						positiveButton.setText(R.string.open);

						positiveButton.setOnClickListener(new ShakingClickListener(this, closeButton, itemImgView));
					}
				}
				break;
			default:
				break;
		}

		// The buy row appears only when all three conditions hold, and the price shows the item's
		// diamond cost.
		if (showBuyButton && item.isMarketable() && !readOnly) {
			root.findViewById(R.id.item_buy_divider).setVisibility(View.VISIBLE);
			IOButton buyButton = (IOButton) root.findViewById(R.id.buy_button);
			buyButton.setVisibility(View.VISIBLE);
			buyButton.setOnClickListener(this);
			TextView price = (TextView) root.findViewById(R.id.price);
			price.setVisibility(View.VISIBLE);
			price.setText(String.valueOf(item.getDiamondsCost()));
		}
	}

	@Override
	public final void onDestroyView() {
		// Drops a pending open action from ShakingClickListener so that dialog.onClick is not run
		// after the view is destroyed.
		if (handler != null) {
			if (pendingRunnable != null) {
				handler.removeCallbacks(pendingRunnable);
			}
		}
		super.onDestroyView();
	}
}
