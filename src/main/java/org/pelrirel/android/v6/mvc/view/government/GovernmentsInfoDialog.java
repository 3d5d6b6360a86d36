/*
 * Shows a dialog with a text message and Close and go-there buttons, with button clicks going to
 * the listener given to newInstance. The message is held in a field rather than in the arguments
 * Bundle, so onCreateView dismisses the dialog when it is null, as after the framework recreates
 * it. onContentCreated must find the text view before onCreateView sets the message on it.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;

public final class GovernmentsInfoDialog extends ConfigurableDialog {
	private TextView infoTextView;
	private String message;

	public static GovernmentsInfoDialog newInstance(String message,
													ConfigurableDialog.ButtonClickListener dialogListener) {
		GovernmentsInfoDialog result = new GovernmentsInfoDialog();
		result.message = message;
		result.setButtonListener(dialogListener);
		Bundle arguments = new Bundle();
		arguments.putInt("title_txt_id", R.string.dialog_title_default);
		arguments.putInt("layout_r_id", R.layout.dialog_governments_navigation);
		arguments.putInt("negative_btn_txt_id", R.string.close);
		arguments.putBoolean("negative_bnt", true);
		arguments.putInt("positive_bnt_txt_id", R.string.go_there);
		arguments.putBoolean("positive_bnt", true);

		result.setArguments(arguments);

		return result;
	}

	@Override
	public void onContentCreated(View root) {
		super.onContentCreated(root);
		infoTextView = (TextView) root.findViewById(R.id.governments_info_text_view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		if(message == null) {
			dismiss();
		} else {
			infoTextView.setText(message);
		}

		return root;
	}
}
