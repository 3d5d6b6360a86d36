/*
 * Shows a dialog, built on the layout from ConfigurableDialog, whose content view displays the
 * message passed in the arguments under new_realm_message.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;

public class NewRealmDialog extends ConfigurableDialog {

	private TextView realmMessageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		String message = getArguments().getString("new_realm_message");
		realmMessageView = (TextView) view.findViewById(R.id.new_realm_message);
		realmMessageView.setText(message);
		return view;
	}

	@Override
	public final void onContentCreated(View view) {
		super.onContentCreated(view);
	}

	/**
	 * Builds this dialog's arguments: a positive button labeled with the register string, the
	 * given title, the scroll view layout and the message. Only new_realm_message is read in this
	 * class.
	 */
	static Bundle getStringArg(String dialogTitle, String message) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.register);
		args.putBoolean("positive_bnt", true);
		args.putString("title_txt", dialogTitle);
		args.putInt("layout_r_id", R.layout.new_realms_message_scrollview);
		args.putString("new_realm_message", message);
		return args;
	}
}
