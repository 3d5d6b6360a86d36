/*
 * Lets the user pick one totem pack from a list and reports the choice. initViews resets
 * selectedPackId and fills a RecyclerView through TotemPackAdapter. The adapter shows each pack's
 * count and price with the shared icon, tags every buy button with its row position and makes the
 * dialog that button's click listener. onClick turns the tag into selectedPackId, which getExtras
 * returns under "selected_pack_id", and then dismisses. totemPacks and iconRes must be set before
 * the view is created.
 */
package app.crafting.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class TotemPackDialog extends MessageDialog {
	public TotemPackAdapter adapter;
	@DrawableRes
	public int iconRes;
	public CraftingEntity.TotemPack[] totemPacks;
	/**
	 * Holds an index into totemPacks rather than a pack identifier; -1 means nothing has been
	 * picked.
	 */
	public int selectedPackId;

	@Override
	public final Bundle getExtras() {
		Bundle extras = new Bundle();
		extras.putInt("selected_pack_id", selectedPackId);
		return extras;
	}

	@Override
	public final void initViews(View view) {
		// The value is reset each time the views are built, so a choice from an earlier showing
		// does not carry over.
		selectedPackId = -1;
		if (contentView != null) {
			// All four paddings are halved, so 24 px becomes 12 px.
			contentView.setPadding(contentView.getPaddingLeft() / 2,
					contentView.getPaddingTop() / 2,
					contentView.getPaddingRight() / 2,
					contentView.getPaddingBottom() / 2);
		}
		RecyclerView recycler = view.findViewById(R.id.recycler);
		recycler.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false));
		adapter = new TotemPackAdapter();
		adapter.owner = this;
		adapter.packs = totemPacks;
		adapter.iconRes = iconRes;
		adapter.notifyDataSetChanged();
		recycler.setAdapter(adapter);
	}

	@Override
	public final void onClick(View v) {
		// The tag is the Integer position set in onBindViewHolder, and it is stored before
		// super.onClick runs. Buy buttons are the only views given this listener, so every click
		// carries a tag.
		selectedPackId = (int) v.getTag();
		super.onClick(v);
		dismiss();
	}

	public static final class TotemPackAdapter extends RecyclerView.Adapter {
		public CraftingEntity.TotemPack[] packs;
		public TotemPackDialog owner;
		@DrawableRes
		public int iconRes;

		@Override
		public final int getItemCount() {
			// A null array counts as zero rows.
			return packs == null ? 0 : packs.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
		                                                  int viewType) {
			Context context = viewGroup.getContext();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.totem_get_dialog_item,
					viewGroup, false);
			return new TotemPackViewHolder(view);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			TotemPackViewHolder holder = (TotemPackViewHolder) viewHolder;
			CraftingEntity.TotemPack pack = packs[position];
			holder.quantityView.setText(NumberUtils.wholeFormat.format(pack.getCount()));
			holder.priceView.setText(NumberUtils.wholeFormat.format(pack.getPrice()));
			// onClick reads this position back, so the reported selection is the pack's index in
			// packs.
			holder.buyButton.setTag(position);
			// All rows share the single dialog as their listener instead of creating one listener
			// per row.
			holder.buyButton.setOnClickListener(owner);
			holder.totemImage.setImageResource(iconRes);
		}
	}

	public static final class TotemPackViewHolder
			extends RecyclerView.ViewHolder {
		public final TextView quantityView, priceView;
		public final IOButton buyButton;
		public final ImageView totemImage;

		public TotemPackViewHolder(View itemView) {
			super(itemView);
			quantityView = itemView
					.findViewById(R.id.quantity_visual);
			priceView = itemView.findViewById(R.id.price);
			buyButton = itemView.findViewById(R.id.buy_button);
			totemImage = itemView.findViewById(R.id.totem);
		}
	}
}
