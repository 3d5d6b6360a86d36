/*
 * Shows a confirmation dialog for cancelling a unit training, listing what the cancellation
 * refunds. createArgs packs the title, icon, layout, yes and no buttons, and the training's count,
 * name and refunds into a Bundle. onViewCreated reads those arguments back to fill the layout's
 * texts. A happiness value, derived from the refunded population against the province population,
 * appears only under the conditions checked below.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.util.LanguageUtils;

public class CancelTrainingDialog extends ConfigurableDialog {

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		Bundle bundle = getArguments();
		int unitCount = bundle.getInt("unit_count");
		String unitName = bundle.getString("unit_name");
		// Count and name are joined with a space, e.g. 5 and a unit name give "5 " plus the name,
		// and the result is inserted into the start message.
		String unitText = LanguageUtils.formatText("%d %s", unitCount, unitName);
		String text = LanguageUtils.formatText(getString(R.string.cancel_training_start_msg),
				unitText);
		// happiness
		int refundPopulation = bundle.getInt("refund_population");
		int provincePopulation = bundle.getInt("province_population");
		String unitType = bundle.getString("unit_type");
		// Happiness is computed only for a nonzero province population, which also keeps the
		// division below from dividing by zero, and for unit types other than KS and CT.
		if (provincePopulation != 0 && !unitType.equals("KS")
				&& !unitType.equals("CT")) {
			// Refunded population is scaled by 200 and divided by the province population, e.g. 5
			// of 100 gives 10; integer division truncates, so 1 of 300 gives 0 and hides the view.
			int happyness = (refundPopulation * 200) / provincePopulation;
			TextView textView = (TextView) v.findViewById(R.id.unit_refund_happyness);
			if (happyness <= 0) {
				textView.setVisibility(View.GONE);
			} else {
				// Values above 20 are capped, e.g. a refund of 50 from 100 computes 100 but shows
				// 20.
				if (happyness > 0 && happyness <= 20) {
					textView.setText(LanguageUtils.formatText("%d", happyness));
				} else {
					textView.setText(LanguageUtils.formatText("%d", 20));
				}
				textView.setVisibility(View.VISIBLE);
			}
		}
		TextView textView = (TextView) v.findViewById(R.id.cancel_training_start_msg);
		textView.setText(text);
		// wood
		int refundWood = bundle.getInt("refund_wood");
		TextView woodTextView = (TextView) v.findViewById(R.id.unit_price_wood);
		woodTextView.setText(String.valueOf(refundWood));
		// iron
		int refundIron = bundle.getInt("refund_iron");
		textView = (TextView) v.findViewById(R.id.unit_price_iron);
		textView.setText(String.valueOf(refundIron));
		// population
		int populationRefund = bundle.getInt("refund_population");
		textView = (TextView) v.findViewById(R.id.unit_price_population);
		// With no population refund the population view is hidden, and the wood view is aligned to
		// the parent's left edge to take its place.
		if (populationRefund > 0) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(String.valueOf(populationRefund));
		} else {
			textView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) woodTextView
					.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		textView = (TextView) v.findViewById(R.id.cancel_training_end_msg);
		textView.setText(getActivity().getString(R.string.barracks_training_cancel_confirm));
	}

	/**
	 * Builds the arguments for this dialog: the title, icon, layout and button keys set up the
	 * dialog, and the refund keys must match those read in onViewCreated.
	 */
	public static Bundle createArgs(BarracksTrainingsEntity.TrainingsItem trainingItem) {
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.dialog_title_confirmation);
		args.putInt("title_color_r_id", R.color.TextColorYellow);
		args.putInt("icon_r_id", R.drawable.img_system_messages_question);
		args.putInt("layout_r_id_scrollable", R.layout.cancel_training_dialog);
		args.putInt("positive_bnt_txt_id", R.string.ui_yes);
		args.putBoolean("positive_bnt", true);
		args.putInt("negative_btn_txt_id", R.string.ui_no);
		args.putBoolean("negative_bnt", true);
		// add arguments for refund
		int unitCount = trainingItem.count;
		args.putInt("unit_count", unitCount);
		String unitName = trainingItem.name;
		args.putString("unit_name", unitName);
		args.putInt("refund_population", trainingItem.refundPopulation);
		args.putInt("refund_wood", trainingItem.refundWood);
		args.putInt("refund_iron", trainingItem.refundIron);
		return args;
	}
}
