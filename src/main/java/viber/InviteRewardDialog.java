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

	// Data related.
	public String text;
	
	// Layout related
	public int casketResId;

	/**
	 * Text, listener and casket image are stored in fields on the instance, not in the arguments
	 * bundle.
	 */
	public static InviteRewardDialog newInstance(@StringRes int buttonTextId, int refId, String text, ButtonListener listener) {
		Bundle bundle = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", buttonTextId, "positive_bnt", true);
		bundle.putInt("layout_r_id_scrollable", R.layout.invite_reward_dialog);

		InviteRewardDialog inviteReward = DialogFactory.createDialog(InviteRewardDialog.class, bundle, null);

		inviteReward.text = text;
		inviteReward.listener = listener;
		inviteReward.casketResId = refId;
		return inviteReward;
	}

	@Override
	public final void initViews(View view) {
		ImageView casket = view.findViewById(R.id.casket);
		casket.setImageResource(casketResId);

		TextView text = view.findViewById(R.id.text);
		text.setText(this.text);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// INVISIBLE rather than GONE, so the divider still takes up its space.
		view.findViewById(R.id.div2).setVisibility(View.INVISIBLE);
		Button okButton = view.findViewById(111);
		okButton.setBackgroundResource(R.drawable.button_default_selector);

		return view;
	}
}
