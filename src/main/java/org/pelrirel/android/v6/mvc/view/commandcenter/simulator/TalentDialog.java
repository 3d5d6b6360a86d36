/*
 * Shows a grid of talent icons for multi-selection and returns the whole list with each item's
 * isSelected flag toggled by clicks. It mirrors the army chooser and reuses its dialog and cell
 * layouts. It also sets grid spacing and loads skill icons, whose variant depends on the talent
 * type.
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
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseTalentItem;

public class TalentDialog extends ConfigurableDialog {

	private List<ChooseTalentItem> talents;

	public static final String CHOOSE_TALENT_RESULT_KEY = "choose_talent_result";

	private static final class TalentAdapter extends BaseAdapter {
		private List<ChooseTalentItem> talents;

		private LayoutInflater inflater;
		/**
		 * Kept only so getView can pass it to SimulatorIcons.loadSkillIcon.
		 */
		private Context context;

		public TalentAdapter(Context context, List<ChooseTalentItem> talents) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.talents = talents;
			this.context = context;
		}

		@Override
		public int getCount() {
			return talents == null ? 0 : talents.size();
		}

		@Override
		public Object getItem(int position) {
			return talents.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every cell reports id 0; the listener uses the position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				// Reuses the army cell layout, which supplies the unit_image view.
				v = inflater.inflate(R.layout.simulator_choose_army_item,
						parent, false);
			}
			ChooseTalentItem data = (ChooseTalentItem) this.getItem(position);
			ImageView image = (ImageView) v.findViewById(R.id.unit_image);
			// hasSkills is false only for the types "emperor", "heir" and "disgraceful", and true
			// for any other; "heir", for example, gives false. data.type must be non-null, or
			// equals throws a NullPointerException.
			boolean hasSkills = !(data.type.equals("emperor")
					|| data.type.equals("heir") || data.type
						.equals("disgraceful"));
			Bitmap icon = SimulatorIcons.loadSkillIcon(context, data.type,
					hasSkills);
			image.setImageBitmap(icon);
			// Here the whole cell, not just the image, is scaled 15% up and faded to 40% opacity.
			// The else branch resets both values for recycled cells.
			if (data.isSelected) {
				v.setScaleY(1.15f);
				v.setScaleX(1.15f);
				v.setAlpha(0.4f);
			} else {
				v.setAlpha(1.0f);
				v.setScaleY(1.0f);
				v.setScaleX(1.0f);
			}
			return v;
		}
	}

	public static TalentDialog newInstance(List<ChooseTalentItem> talents) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.attack_select);
		args.putBoolean("positive_bnt", true);
		args.putInt("negative_btn_txt_id", R.string.cancel);
		args.putBoolean("negative_bnt", true);
		args.putInt("title_txt_id", R.string.choose_skills);
		// The same layout as the army dialog, so the grid is found under army_grid_view.
		args.putInt("layout_r_id_scrollable", R.layout.simulator_choose_army);
		TalentDialog cad = DialogFactory.createDialog(
				TalentDialog.class, args, null);
		cad.talents = talents;
		return cad;
	}

	@Override
	public final void onContentCreated(View container) {
		super.onContentCreated(container);
		GridView grid = (GridView) container.findViewById(R.id.army_grid_view);
		// Both spacings come from the dp15 dimension, converted to whole pixels for the device
		// density.
		int hspace = getContext().getResources().getDimensionPixelSize(
				R.dimen.dp15);
		int vspace = getContext().getResources().getDimensionPixelSize(
				R.dimen.dp15);
		grid.setHorizontalSpacing(hspace);
		grid.setVerticalSpacing(vspace);
		final TalentAdapter adapter = new TalentAdapter(getContext(), talents);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ChooseTalentItem item = (ChooseTalentItem) adapter
						.getItem(position);
				// Each click flips the flag, so several talents can be selected, and a second
				// click deselects.
				item.isSelected = !item.isSelected;
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public final Bundle getResultArgs() {
		Bundle args = new Bundle();
		// The full list is returned; it must be a Serializable implementation or the cast throws.
		args.putSerializable(CHOOSE_TALENT_RESULT_KEY, (Serializable) talents);
		return args;
	}
}
