/*
 * Builds a message dialog that shows a casket image and a line of text above a positive button.
 * newInstance writes the layout, text and image into the arguments bundle. initViews later reads
 * them back by the same keys. onCreateView first lets the parent build the view, then hides the
 * divider and restyles the button.
 */
package viber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Dialog showing an invite reward casket.
 */
public class InviteRewardDialog extends MessageDialog {

	/**
	 * Text and casket image go in the arguments bundle, which the system keeps when it recreates
	 * the dialog; the listener is stored in a field on the instance.
	 */
	public static InviteRewardDialog newInstance(@StringRes int buttonTextId, int refId, String text, ButtonListener listener) {
		Bundle bundle = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", buttonTextId, "positive_bnt", true);
		bundle.putInt("layout_r_id_scrollable", R.layout.invite_reward_dialog);
		bundle.putString("text", text);
		bundle.putInt("casket_res_id", refId);

		InviteRewardDialog inviteReward = DialogFactory.createDialog(InviteRewardDialog.class, bundle, null);

		inviteReward.listener = listener;
		return inviteReward;
	}

	@Override
	public final void initViews(View view) {
		// The keys read here must match the ones written in newInstance; a missing "casket_res_id"
		// reads as 0.
		ImageView casket = view.findViewById(R.id.casket);
		casket.setImageResource(args.getInt("casket_res_id"));

		TextView text = view.findViewById(R.id.text);
		text.setText(args.getString("text"));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are looked up only after the parent has inflated them, so the super call has to
		// come first.
		View view = super.onCreateView(inflater, container, savedInstanceState);

		view.findViewById(R.id.div2).setVisibility(View.INVISIBLE);
		Button okButton = view.findViewById(111);
		okButton.setBackgroundResource(R.drawable.button_default_selector);

		return view;
	}
}
