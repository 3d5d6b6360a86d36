/*
 * Builds a guest-registration dialog in two steps: createGuestRegisterDialog packs button text,
 * title and layout resource ids plus the message into a Bundle, and onCreateView reads the message
 * back from the arguments and writes it into the inflated layout. The view itself comes from the
 * base dialog's onCreateView, and this class only fills in the text and hides the layout's
 * tutorial register button.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class ForceRegisterDialog extends BaseDialog {
	public static final String TAG = "registerDialog";
	public static final String DIALOG_MSG = "dialogMsg";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The arguments must have been set, normally with the bundle from
		// createGuestRegisterDialog; otherwise getArguments() is null and this line throws. A
		// bundle without DIALOG_MSG yields a null message.
		String msg = getArguments().getString(DIALOG_MSG);
		TextView content = (TextView) view.findViewById(R.id.dialog_msg);
		content.setText(msg);
		// Its own positive button registers: the layout's register button (its tutorial twins') stays hidden, as ViberConnectDialog hides it.
		view.findViewById(R.id.dialog_tutorial_register).setVisibility(View.GONE);

		return view;
	}

	/**
	 * Returns only the arguments, not a dialog; the caller attaches them to a new instance before
	 * showing it.
	 */
	public static Bundle createGuestRegisterDialog(String message) {

		Bundle args = new Bundle();

		args.putInt("positive_bnt_txt_id", R.string.guest_register);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.guest_register_dialog_title);
		args.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);
		args.putString(DIALOG_MSG, message);

		return args;
	}
}
