/*
 * Builds an advisor message dialog with one button. newInstance packs the title and layout
 * resource ids into the arguments and creates the dialog through DialogFactory. It then stores the
 * listener, message, button text and image resource directly on the instance, and initViews reads
 * those fields to fill the layout.
 */
package build;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class AdvisorGuideDialog extends MessageDialog {

	public String message;
	public String buttonText;
	public int advisorImageRes;

	public static AdvisorGuideDialog newInstance(String message, String buttonText, int advisorImageRes, ButtonListener listener) {
		Bundle args = new Bundle();
		// The title resource depends on whether the two ReleaseConfigurations store constants
		// compare equal.
		args.putInt("title_txt_id", ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC) ? R.string.counselor_guide_title : R.string.emperors_guidance);
		args.putInt("layout_r_id", R.layout.faye_guide_dialog);

		AdvisorGuideDialog dialog = DialogFactory.createDialog(AdvisorGuideDialog.class, args, null);
		dialog.listener = listener;

		dialog.message = message;
		dialog.buttonText = buttonText;
		dialog.advisorImageRes = advisorImageRes;

		return dialog;
	}

	@Override
	public final void initViews(View v) {
		adjustPadding();

		TextView messageTextView = (TextView) v.findViewById(R.id.message);
		messageTextView.setText(message);

		Button repairButton = (Button) v.findViewById(R.id.repair_btn);
		repairButton.setText(buttonText);
		// The dialog itself takes the click, and its button id is the R.id.repair_btn that
		// RepairButtonListener matches.
		repairButton.setOnClickListener(this);

		// A zero or negative id leaves whatever image the layout already shows.
		if (advisorImageRes > 0) {
			ImageView advisorImageView = (ImageView) v.findViewById(R.id.advisor);
			advisorImageView.setImageResource(advisorImageRes);
		}
	}
}
