/*
 * Shows talents in a grid where each tap toggles a ChooseTalentItem's selected state, and returns
 * the same list from getExtraArgs. The selection is written into the items themselves, so the
 * result carries whatever was toggled before the extras were read. The talents list must be set
 * before the view is inflated.
 */
package app.simulator;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseTalentItem;
import org.pelrirel.android.v6.util.BitmapLoader;

public class TalentChooseDialog extends BaseDialog {

	public List<ChooseTalentItem> talents;

	@Override
	public final Bundle getExtraArgs() {
		Bundle bundle = new Bundle();
		// The list itself is stored, not a copy, and it must be Serializable or the cast throws.
		bundle.putSerializable("choose_talent_result", (Serializable) talents);
		return bundle;
	}

	@Override
	public final void onDialogViewInflated(View view) {
		final GridView gridView = (GridView) view.findViewById(R.id.army_grid_view);

		// Both grid gaps use the dp15 dimension, already converted to pixels.
		gridView.setHorizontalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.dp15));
		gridView.setVerticalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.dp15));

		final Context context = getContext();

		TalentAdapter adapter = new TalentAdapter();
		adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter.items = talents;
		adapter.context = context;
		gridView.setAdapter(adapter);
	}

	public static final class TalentAdapter extends BaseAdapter {

		public List<ChooseTalentItem> items;
		public LayoutInflater inflater;
		public Context context;

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View itemView;

			if (convertView == null) {
				itemView = inflater.inflate(R.layout.simulator_choose_army_item, parent, false);
			} else {
				itemView = convertView;
			}

			final ChooseTalentItem item = items.get(position);
			final ImageView unitImage = (ImageView) itemView.findViewById(R.id.unit_image);
			// The click reads the item at the bound position when it fires and restyles the
			// clicked view right away, without notifying the adapter.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ChooseTalentItem copy = items.get(position);
					copy.setSelected(!copy.isSelected());
					applySelectionStyle(view, copy);
				}
			});

			// The boolean passed to the bitmap loader is false only for the types "emperor",
			// "heir" and "disgraceful", and true for any other type.
			boolean statesVisible = !item.getType().equals("emperor") && !item.getType().equals("heir")
					&& !item.getType().equals("disgraceful");

			BitmapDrawable unitImageBitmap = BitmapLoader.getMeldeNorSkillDrawable(context, item.getType(),
					statesVisible);
			// A null drawable from the loader would throw here.
			unitImage.setImageBitmap(unitImageBitmap.getBitmap());

			// Styling is applied again on every bind, because recycled views may still carry the
			// scale and alpha of another item.
			applySelectionStyle(itemView, item);

			return itemView;
		}

		/**
		 * A selected item is scaled to 1.15 and faded to alpha 0.4; an unselected one goes back to
		 * scale 1 and full alpha.
		 */
		public static void applySelectionStyle(View itemView, ChooseTalentItem item) {
			if (item.isSelected()) {
				itemView.setScaleY(1.15f);
				itemView.setScaleX(1.15f);
				itemView.setAlpha(0.4f);
			} else {
				itemView.setAlpha(1.0f);
				itemView.setScaleY(1.0f);
				itemView.setScaleX(1.0f);
			}
		}
	}
}
