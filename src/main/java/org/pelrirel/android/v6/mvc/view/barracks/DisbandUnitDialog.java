/*
 * Reuses the cancel-training dialog and its layout for disbanding units, replacing only the
 * closing message.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public class DisbandUnitDialog extends CancelTrainingDialog {
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// Runs after the parent has set its own end message, so this text replaces it.
		TextView text_field = (TextView) v.findViewById(R.id.cancel_training_end_msg);
		text_field.setText(getString(R.string.disband_end_message));
	}

	/**
	 * Unlike the parent's createArgs, this sets no title or icon keys, and it adds
	 * province_population and unit_type, which let the parent show the happiness figure when
	 * population is non-zero.
	 */
	public static Bundle createArgs(String unitName, int unitCount, int refundPopulation,
			int refundWood, int refundIron, int provincePopulation, String unitType) {
		Bundle args = new Bundle();
		args.putInt("layout_r_id_scrollable", R.layout.cancel_training_dialog);
		args.putInt("positive_bnt_txt_id", R.string.ui_yes);
		args.putBoolean("positive_bnt", true);
		args.putInt("negative_btn_txt_id", R.string.ui_no);
		args.putBoolean("negative_bnt", true);
		// add arguments for refund
		args.putString("unit_name", unitName);
		args.putInt("unit_count", unitCount);
		args.putInt("refund_population", refundPopulation);
		args.putInt("refund_wood", refundWood);
		args.putInt("refund_iron", refundIron);
		args.putInt("province_population", provincePopulation);
		args.putString("unit_type", unitType);
		return args;
	}
}
