/*
 * Shows a claim dialog listing the totem and relics held in a VillageEntity.Relics value, with one
 * RecyclerView row per item. initViews builds the list from the public relics field, so that field
 * must be set before the view is created. The totem, if present, is placed first and the relic
 * list follows. The relics-info map is handed to the adapter for lookups by relic type, and
 * RelicClaimAdapter fills each RelicClaimViewHolder according to the entry's runtime class. The
 * claim button passes its click to the base dialog and then dismisses.
 */
package app.crafting.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.LocaleManager;

public class RelicClaimDialog extends MessageDialog {
	public VillageEntity.Relics relics;

	@Override
	public final void initViews(View view) {
		if (contentView != null) {
			// Side padding is cut to a third and bottom padding to half, so a left padding of 30
			// px becomes 10 px; top padding is kept as is.
			contentView.setPadding(contentView.getPaddingLeft() / 3,
					contentView.getPaddingTop(),
					contentView.getPaddingRight() / 3,
					contentView.getPaddingBottom() / 2);
		}
		((IOButton)view.findViewById(R.id.claim_btn)).setOnClickListener(this);
		// Configure do not show again checkbox
		CheckBox checkBox = view.findViewById(R.id.check_box);
		// In right-to-left locales the checkbox image goes in the right-hand drawable slot and the
		// left slot is cleared.
		if(LocaleManager.isRtl) {
			checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selector, 0);
		}

		CompoundButton.OnCheckedChangeListener listener = new ClaimCheckListener();
		checkBox.setOnCheckedChangeListener(listener);
		// Configure list
		RecyclerView recycler = view.findViewById(R.id.recycler);
		FragmentActivity activity = getActivity();
		recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		Context context = getContext();
		int relicIconSize = context.getResources()
				.getDimensionPixelSize(R.dimen.dp60);
		RelicClaimAdapter adapter = new RelicClaimAdapter();
		adapter.iconSize = relicIconSize;
		recycler.setAdapter(adapter);
		// The field is read once into a local. With no relics the list stays empty and typeMap
		// stays null, which is harmless because no Relic row is ever bound.
		VillageEntity.Relics relics = this.relics;
		adapter.items = new ArrayList<>();
		if (relics != null) {
			if (relics.getTotem() != null) {
				adapter.items.add(relics.getTotem());
			}
			if (relics.getList() != null) {
				adapter.items.addAll(relics.getList());
			}
			// typeMap is keyed by the relic type as a string and must hold an entry for every
			// relic type in the list, because binding reads the entry without a null check.
			adapter.typeMap = relics.getRelicsInfo();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		// Allowing state loss lets the dismissal go through even after the host activity has saved
		// its state.
		dismissAllowingStateLoss();
	}

	public static final class RelicClaimAdapter extends RecyclerView.Adapter {
		public ArrayList<Object> items;
		public Map<String, RelicInfo> typeMap;
		public int iconSize;

		@Override
		public final int getItemCount() {
			// A null list counts as zero rows.
			return items == null ? 0 : items.size();
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
		                                                  int viewType) {
			Context context = parent.getContext();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.relic_claim_item, parent,
					false);
			return new RelicClaimViewHolder(view);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder,
		                             int position) {
			RelicClaimViewHolder viewHolder = (RelicClaimViewHolder) holder;
			Object o = items.get(position);
			// An entry that is neither a Relic nor a Totem leaves the recycled row showing
			// whatever it held before.
			if (o instanceof Relic) {
				Relic relic = (Relic) o;
				// A relic of type 4, for example, is looked up under the key "4".
				RelicInfo relicInfo = typeMap
						.get(String.valueOf(((Relic) o).getType()));
				String levelName = LocaleManager.formatLocalized(viewHolder.itemView.getContext().getString(R.string.relics_level), relicInfo.getName(), relic.getLevel());
				viewHolder.titleView.setText(levelName);
				// The "%1$s" placeholder in the description is replaced with the text for the
				// relic's current level, so level 2 reads the levels entry under the key "2".
				String effectText = relicInfo.getDescription()
						.replace("%1$s", (CharSequence) relicInfo.getLevels()
								.get(String.valueOf(relic.getLevel())));
				viewHolder.descriptionView.setText(effectText);
				viewHolder.countView.setText(String.valueOf(relic.getCount()));
				// The remote icon is loaded as a square at the dp60 dimension in pixels.
				viewHolder.iconView.loadImageSized(relicInfo.getUrl(), iconSize,
						iconSize, viewHolder.iconView.getContext());
			} else if (o instanceof Totem) {
				Totem totem = (Totem) o;
				viewHolder.titleView.setText(totem.getName());
				viewHolder.descriptionView.setText(totem.getDescription());
				viewHolder.countView.setText(String.valueOf(totem.getCount()));
				// Totems use a bundled drawable instead of a URL.
				viewHolder.iconView.setImageResourceId(R.drawable.crafting_totem);
			}
		}
	}

	public static final class RelicClaimViewHolder
			extends RecyclerView.ViewHolder {
		public final URLImageView iconView;
		public final TextView titleView, countView, descriptionView;

		public RelicClaimViewHolder(View itemView) {
			super(itemView);
			iconView = itemView.findViewById(R.id.relic_img);
			titleView = itemView.findViewById(R.id.title);
			countView = itemView.findViewById(R.id.count);
			descriptionView = itemView.findViewById(R.id.description);
		}
	}
}
