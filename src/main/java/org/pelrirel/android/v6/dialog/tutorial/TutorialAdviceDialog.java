/*
 * Shows a tutorial dialog with a fixed title, an advice message and an OK button that only
 * dismisses it. getInstance stores the message in the fragment's arguments, and createContentView
 * reads it back when it builds the layout, so instances must come from getInstance.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class TutorialAdviceDialog extends BaseTutorialDialog {

	public static final String ARG_ADVICE_MSG = "arg_advice_msg";
	
	public TutorialAdviceDialog() {
	}

	/**
	 * Keeping the advice in the arguments Bundle rather than a field lets it survive the framework
	 * re-creating the fragment through the empty constructor.
	 */
	public static TutorialAdviceDialog getInstance(String advice) {
		TutorialAdviceDialog dialog = new TutorialAdviceDialog();
		Bundle args = new Bundle();
		args.putString(ARG_ADVICE_MSG, advice);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	protected TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {
		TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.dialog_tutorial_advice, null);
		final Bundle args = getArguments();

		TextView titleTextView = (TextView) view
				.findViewById(R.id.dialog_tutorial_advice_title);
		titleTextView.setText(R.string.tutorial_title);
		TextView adviceTextView = (TextView) view
				.findViewById(R.id.dialog_tutorial_advice_text);
		// This needs the arguments set by getInstance; a missing message key yields null, which
		// leaves the text view empty.
		String adviceMsg = args.getString(ARG_ADVICE_MSG);
		adviceTextView.setText(adviceMsg);

		Button okButton = (Button) view
				.findViewById(R.id.dialog_tutorial_advice_ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		return view;
	}
}
