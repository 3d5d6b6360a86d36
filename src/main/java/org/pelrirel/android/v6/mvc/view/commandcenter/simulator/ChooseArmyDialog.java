/*
 * Shows a grid of army icons where any number can be toggled on or off, and returns the whole
 * list. Selection is not kept in the dialog; it lives in each ChooseArmyItem's isSelected flag.
 * The click listener flips that flag and the adapter draws it. getResultArgs then hands back the
 * same, now mutated, list, so the caller must filter by isSelected. The list given to newInstance
 * must be a Serializable implementation, or the cast in getResultArgs throws ClassCastException.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;

public class ChooseArmyDialog extends ConfigurableDialog {

	public static final String CHOOSE_ARMY_RESULT_KEY = "choose_army_result";
	private List<ChooseArmyItem> armies;

	private static final class ArmyAdapter extends BaseAdapter {
		private List<ChooseArmyItem> armies;

		private LayoutInflater inflater;
		/**
		 * Kept only so getView can pass it to SimulatorIcons.loadIcon.
		 */
		private Context context;

		public ArmyAdapter(Context context, List<ChooseArmyItem> armies) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.armies = armies;
			this.context = context;
		}

		@Override
		public int getCount() {
			return armies == null ? 0 : armies.size();
		}

		@Override
		public Object getItem(int position) {
			return armies.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are all 0; the grid listener works by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = inflater.inflate(R.layout.simulator_choose_army_item, parent, false);
			}
			ChooseArmyItem data = (ChooseArmyItem) this.getItem(position);
			ImageView image = (ImageView) v.findViewById(R.id.unit_image);
			// The icon is looked up by the item's type on every getView call, including when a
			// cell is recycled.
			Bitmap icon = SimulatorIcons.loadIcon(context, data.type);
			image.setImageBitmap(icon);
			// A selected icon is drawn 12% larger at 60% opacity. The else branch restores scale
			// and alpha, because a recycled view keeps whatever values its previous item left.
			if (data.isSelected) {
				image.setScaleY(1.12f);
				image.setScaleX(1.12f);
				image.setAlpha(0.60f);
			} else {
				image.setAlpha(1.0f);
				image.setScaleY(1.0f);
				image.setScaleX(1.0f);
			}
			return v;
		}
	}

	public static ChooseArmyDialog newInstance(List<ChooseArmyItem> armies) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.attack_select);
		args.putBoolean("positive_bnt", true);
		args.putInt("negative_btn_txt_id", R.string.cancel);
		args.putBoolean("negative_bnt", true);
		args.putInt("title_txt_id", R.string.choose_army);
		args.putInt("layout_r_id_scrollable", R.layout.simulator_choose_army);
		ChooseArmyDialog cad = DialogFactory.createDialog(ChooseArmyDialog.class, args, null);
		// This same list object is mutated by clicks and returned as the result.
		cad.armies = armies;
		return cad;
	}

	@Override
	public final void onContentCreated(View container) {
		super.onContentCreated(container);
		GridView armyGrid = (GridView) container.findViewById(R.id.army_grid_view);
		final ArmyAdapter adapter = new ArmyAdapter(getContext(), armies);
		armyGrid.setAdapter(adapter);
		armyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChooseArmyItem chooseArmyItem = (ChooseArmyItem) adapter.getItem(position);
				// Toggling means a second click deselects, and several items can be selected at
				// once.
				chooseArmyItem.isSelected = !chooseArmyItem.isSelected;
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public final Bundle getResultArgs() {
		Bundle args = new Bundle();
		// The full list goes into the result, both selected and unselected items.
		args.putSerializable(CHOOSE_ARMY_RESULT_KEY, (Serializable) armies);
		return args;
	}
}
