/*
 * Shows imperial items in a RecyclerView as square images with a count and a selection mark, and
 * keeps a list of items the user has picked. Items stay empty, with a count of 0, until setItems
 * supplies an array. Tapping an item that is not already equipped and has a nonzero count adds it
 * to or removes it from selectedItems and rebinds that row. Tapping any other item goes to the
 * OnItemClickListener instead.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class ImperialItemSelectAdapter extends RecyclerView.Adapter {

	private Context context;
	private LayoutInflater inflater;
	private ImperialItem[] items;
	ArrayList<ImperialItem> selectedItems;
	OnItemClickListener itemClickListener;
	private int imageSize;

	public interface OnItemClickListener {

		void onItemClick(ImperialItem item);
	}

	public ImperialItemSelectAdapter(Context context, ImperialItem[] imperialItems, OnItemClickListener itemClickListener,
			int itemSize) {
		this.context = context;
		// A zero or negative itemSize falls back to the dp70 dimension. For example, 0 gives that
		// resource's pixel size, and 120 gives 120 px for both width and height.
		if (itemSize <= 0) {
			imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp70);
		} else {
			imageSize = itemSize;
		}
		inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		items = null;
		selectedItems = new ArrayList<ImperialItem>();
		this.itemClickListener = itemClickListener;
	}

	public void setItems(ImperialItem[] imperialItems) {
		items = imperialItems;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes show in the marks the next time
	 * rows are bound. If the field is null, an empty list is put in first.
	 */
	public ArrayList<ImperialItem> getSelectedItems() {
		if (selectedItems == null) {
			selectedItems = new ArrayList<ImperialItem>();
		}
		return selectedItems;
	}

	// Create new views (invoked by the layout manager)
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = inflater.inflate(R.layout.imperial_item_select_view, parent, false);
		ImperialItemViewHolder vh = new ImperialItemViewHolder(view);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ImperialItemViewHolder imperialItemViewHolder = (ImperialItemViewHolder) holder;
		final ImperialItem item = items[position];
		imperialItemViewHolder.countText.setText(String.valueOf(item.getItemCount2()));
		// Writes width and height straight into the existing layout params so every image is
		// imageSize by imageSize.
		imperialItemViewHolder.image.getLayoutParams().width = imageSize;
		imperialItemViewHolder.image.getLayoutParams().height = imageSize;
		// An item with a count of 0 that is not equipped gets the disabled background. This is the
		// same case in which a tap does not toggle selection.
		if (item.getItemCount2() == 0 && !item.isAlreadyEquipped()) {
			imperialItemViewHolder.image.setBackgroundResource(R.drawable.img_message_checkbox_disabled);
		} else {
			imperialItemViewHolder.image.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
		}
		// The dummy drawable is set first and also used as the failure image, so a reused holder
		// does not keep the previous item's picture while loading or when the item has no image.
		imperialItemViewHolder.image.setImageResourceId(R.drawable.dummy);
		imperialItemViewHolder.image.setFailedImage(R.drawable.dummy);
		if (item.getImage() != null) {
			imperialItemViewHolder.image.loadImageSized(item.getImage(), imageSize, imageSize, context);
		}
		// Equipped items always show the mark, whether or not they are in selectedItems. INVISIBLE
		// keeps the mark's space in the layout.
		if (item.isAlreadyEquipped() || selectedItems.contains(item)) {
			imperialItemViewHolder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			imperialItemViewHolder.selectedMark.setVisibility(View.INVISIBLE);
		}

		// A new listener is attached on each bind, capturing this bind's item and position.
		imperialItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!item.isAlreadyEquipped() && item.getItemCount2() != 0) {
					// checkbox selected/deselected
					if (!selectedItems.contains(item)) {
						// not in selected list
						selectedItems.add(item);
					} else {
						selectedItems.remove(item);
					}
					// Rebinds only this row so its selection mark follows the change in the list.
					notifyItemChanged(position);
				} else {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(item);
					}
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null array counts as empty.
		return items == null ? 0 : items.length;
	}
}
