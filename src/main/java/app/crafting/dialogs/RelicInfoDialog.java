/*
 * Shows the details of a single RelicInfo: its icon, name, how-to-obtain text, effect description
 * and a table with one row per level. newInstance builds the dialog through DialogFactory with the
 * default title and the relic_info_dialog layout, then stores the RelicInfo. initViews reads that
 * RelicInfo without null checks, so the dialog must be created through newInstance or have
 * relicInfo set before its views are built.
 */
package app.crafting.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;

public class RelicInfoDialog extends MessageDialog {
	public RelicInfo relicInfo;

	public static RelicInfoDialog newInstance(RelicInfo relicInfo) {
		// The bundle pairs the title string id and the layout id with the keys "title_txt_id" and
		// "layout_r_id".
		Bundle extras = androidx.constraintlayout.core.IntPairBundles.of(R.string.dialog_title_default,
				R.layout.relic_info_dialog, "title_txt_id", "layout_r_id");
		RelicInfoDialog dialog = DialogFactory.createDialog(RelicInfoDialog.class,
				extras, null);
		dialog.relicInfo = relicInfo;
		return dialog;
	}

	@Override
	public final void initViews(View view) {
		if (contentView != null) {
			// Side padding becomes a third and bottom padding half; for example, 30 px on the left
			// becomes 10 px.
			contentView.setPadding(contentView.getPaddingLeft() / 3,
					contentView.getPaddingTop(),
					contentView.getPaddingRight() / 3,
					contentView.getPaddingBottom() / 2);
		}
		Context context = view.getContext();
		int relicSize = context.getResources()
				.getDimensionPixelSize(R.dimen.dp60);
		URLImageView relicImageView = view
				.findViewById(R.id.relic_img);
		relicImageView.loadImageSized(relicInfo
				.getUrl(), relicSize, relicSize, relicImageView.getContext());
		TextView name = view.findViewById(R.id.name);
		name.setText(relicInfo.getName());
		TextView description = view.findViewById(R.id.description);
		description.setText(context.getString(R.string.relics_how_to_get,
				relicInfo.getDrop()));
		TextView effect = view.findViewById(R.id.effect);
		effect.setText(relicInfo.getDescription());
		LinearLayout levelHolder = view
				.findViewById(R.id.level_holder);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Rows are numbered from 1 to the size of the levels map, and each row reads the entry
		// keyed by its number as a string, so levels is expected to use the keys "1" through "n".
		for (int i = 1; i <= relicInfo.getLevels().size(); i++) {
			String level = String.valueOf(i);
			View itemView = inflater.inflate(R.layout.relic_info_dialog_item,
					levelHolder, false);

			// Odd rows get the dark background and even rows the light one, so three levels show
			// as dark, light, dark.
			if (i % 2 != 0) {
				itemView.setBackgroundColor(ContextCompat
						.getColor(getContext(), R.color.RankingDarkBackground));
			} else {
				itemView.setBackgroundColor(ContextCompat
						.getColor(getContext(), R.color.RankingLigthBackground));
			}

			TextView itemLevel = itemView.findViewById(R.id.level);
			itemLevel.setText(level);
			TextView itemEffect = itemView.findViewById(R.id.effect);
			itemEffect.setText((CharSequence) relicInfo.getLevels().get(level));
			levelHolder.addView(itemView);
		}
	}
}
