/*
 * Dialog listing imperial items with a boost or buy action per row, an empty-state message and an
 * optional shop button. newInstance stores the items and listener on the instance and puts the
 * title, layout and shop button settings into the arguments bundle; onContentCreated later binds
 * the list to those items. Row buttons report back through ItemListener via BoostClickListener and
 * BuyClickListener, and the dialog's onClick override asks the listener for the shop.
 */
package org.pelrirel.android.v6.mvc.view.inventory2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.util.ViewChildUtils;

public final class ItemUseDialog extends ConfigurableDialog {
	/**
	 * Set only by newInstance and read when content is created, so it must be non-null by then.
	 */
	public ImperialItem[] items;
	ItemListener listener;
	public ListView itemsList;
	public View noItemsMessage;
	public View noItemsBackground;
	/**
	 * When true, a buy click leaves the dialog open; boost clicks close it regardless.
	 */
	public boolean keepOpen;

	public interface ItemListener {
		void onBuyItem(ImperialItem item);

		void onBoostItem(ImperialItem item);

		void onShopRequested();
	}

	public final class ItemListAdapter extends ViewStateAdapter {
		public ItemListAdapter(Context context, ImperialItem[] data) {
			super(context, data);
		}

		@Override
		public final int getLayoutResId(int viewType) {
			return R.layout.component_imperial_item_description;
		}

		@Override
		public final void bindView(View view, Object data, int position,
				int viewType, ViewGroup parent) {
			final ImperialItem item = (ImperialItem) data;
			URLImageView imageView = ViewChildUtils.findChildView(view,
					R.id.item_img);
			// Placeholder and failure image are set before any loading, so a row whose item has no
			// image URL shows the placeholder.
			imageView.setImageResourceId(R.drawable.dummy);
			imageView.setFailedImage(R.drawable.dummy);
			if (item.getImage() != null) {
				int imageSize = ItemUseDialog.this.getResources().getDimensionPixelSize(
						R.dimen.dp70);
				imageView.loadImageSized(item.getImage(), imageSize, imageSize,
						ItemUseDialog.this.getContext());
			}
			Button boostItemView = ViewChildUtils.findChildView(view,
					R.id.imperial_item_description_btn_boost);
			TextView priceTextView = ViewChildUtils.findChildView(view,
					R.id.price);
			// Owned items take priority: a positive count shows a green boost button and hides the
			// price, even if the item is also marketable. Otherwise a marketable item shows a buy
			// button with its diamond cost, and any other item hides both.
			if (item.getItemCount2() > 0) {
				priceTextView.setVisibility(View.GONE);
				boostItemView
						.setBackgroundResource(R.drawable.button_green_selector);
				boostItemView.setText(R.string.btn_boost);
				boostItemView.setVisibility(View.VISIBLE);
				boostItemView
						.setOnClickListener(new BoostClickListener(ItemUseDialog.this, item));
			} else if (item.isMarketable()) {
				boostItemView
						.setBackgroundResource(R.drawable.button_diamonds_selector_small);
				boostItemView.setVisibility(View.VISIBLE);
				boostItemView.setText(R.string.buy);
				boostItemView.setOnClickListener(new BuyClickListener(ItemUseDialog.this, item));
				priceTextView.setVisibility(View.VISIBLE);
				priceTextView.setText(String.valueOf(item.getDiamondsCost()));
			} else {
				boostItemView.setVisibility(View.GONE);
				priceTextView.setVisibility(View.GONE);
			}
			TextView quantityView = ViewChildUtils.findChildView(view,
					R.id.quantity_visual);
			// INVISIBLE rather than GONE keeps the row's layout space when there is no quantity
			// text.
			if (item.getQuantityVisual() == null) {
				quantityView.setVisibility(View.INVISIBLE);
			} else {
				quantityView.setVisibility(View.VISIBLE);
				quantityView.setText(item.getQuantityVisual());
			}

			TextView countView = ViewChildUtils.findChildView(view,
					R.id.item_count);
			// The count is always written, including 0.
			countView.setText(String.valueOf(item.getItemCount2()));
			TextView headingView = ViewChildUtils.findChildView(view,
					R.id.imperial_item_description_tv_heading);
			headingView.setText(item.getName());
			TextView descriptionView = ViewChildUtils.findChildView(view,
					R.id.imperial_item_description_tv_description);
			descriptionView.setText(item.getDescription());
		}
	}

	public static ItemUseDialog newInstance(ImperialItem[] items,
			ItemUseDialog.ItemListener listener) {
		ItemUseDialog dialog = new ItemUseDialog();
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.label_imperial_items);
		args.putInt("layout_r_id_scrollable", R.layout.dialog_use_items);
		// The neutral button settings are added only when the app reports a shop.
		if (PelriRelV6App.hasShop()) {
			args.putBoolean("neutral_btn", true);
			args.putInt("neutral_btn_txt_id", R.string.shop);
		}
		dialog.setArguments(args);
		dialog.items = items;
		dialog.listener = listener;
		return dialog;
	}

	@Override
	public final void onContentCreated(View content) {
		itemsList = (ListView) content.findViewById(R.id.dialog_use_item_lv);
		itemsList.setAdapter(new ItemListAdapter(getContext(), items));
		noItemsMessage = content.findViewById(R.id.no_items_message);
		noItemsBackground = content.findViewById(R.id.no_items_message_bgr);
		// The empty message is shown by default and hidden as soon as one item has a positive
		// count; e.g. counts {0, 2, 0} hide it at the second item and stop the loop there.
		noItemsMessage.setVisibility(View.VISIBLE);
		noItemsBackground.setVisibility(View.VISIBLE);
		for (ImperialItem item : items) {
			if (item.getItemCount2() > 0) {
				noItemsMessage.setVisibility(View.GONE);
				noItemsBackground.setVisibility(View.GONE);
				break;
			}
		}
		// id of the neutral (shop) button
		Button neutrallBtn = (Button) content.findViewById(113);
		// Skipped when no view with that id is present in the content.
		if (neutrallBtn != null) {
			content.findViewById(113).setBackgroundResource(
					R.drawable.button_default_selector);
		}
	}

	@Override
	public final void onClick(View v) {
		// Base handling runs first; then, whatever view was clicked, a set listener closes the
		// dialog and is asked to open the shop.
		super.onClick(v);
		if (listener != null) {
			dismiss();
			listener.onShopRequested();
		}
	}
}
