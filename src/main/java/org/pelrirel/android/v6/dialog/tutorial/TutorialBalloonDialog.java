/*
 * Shows a message in an AlertDialog whose whole content is a custom balloon layout with an OK
 * button. The message travels through the fragment arguments. The optional click listener is a
 * plain field, set by the two-argument getInstance or by setOnClickListener. Pressing OK dismisses
 * the dialog and then forwards the click to that listener.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.VersionUtil;

public class TutorialBalloonDialog extends DialogFragment {

	private static final String ARG_BALLOON_MSG = "arg_balloon_msg";
	/**
	 * May stay null, in which case OK only dismisses the dialog.
	 */
	private View.OnClickListener okButtonListener;

	public static TutorialBalloonDialog getInstance(String message) {
		TutorialBalloonDialog dialog = new TutorialBalloonDialog();
		Bundle args = new Bundle();
		args.putString(ARG_BALLOON_MSG, message);
		dialog.setArguments(args);
		return dialog;
	}

	public static TutorialBalloonDialog getInstance(String message,
	        View.OnClickListener onClickListener) {
		TutorialBalloonDialog instance = getInstance(message);
		instance.setOnClickListener(onClickListener);
		return instance;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.okButtonListener = onClickListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = inflateView(activity);
		// The dialog is created from a builder with no title, message or buttons. The inflated
		// view is attached afterwards with zero spacing on every side, so the builder's default
		// view spacing is not added around the layout.
		AlertDialog dialog = builder.create();
		// The window background is replaced with a transparent drawable only when
		// VersionUtil.hasHoneycomb() returns false.
		if (!VersionUtil.hasHoneycomb()) {
			dialog.getWindow()
			        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		dialog.setView(view, 0, 0, 0, 0);
		return dialog;
	}

	private View inflateView(FragmentActivity activity) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dialog_tutorial_balloon, null);
		TextView baloonMessageTextView = (TextView) view
		        .findViewById(R.id.dialog_tutorial_baloon_msg);
		String message = getArguments().getString(ARG_BALLOON_MSG);
		baloonMessageTextView.setText(message);
		final Button okButton = (Button) view
		        .findViewById(R.id.dialog_tutorial_balloon_ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
				// Runs after dismiss and passes the OK button itself as the clicked view.
				if (okButtonListener != null) {
					okButtonListener.onClick(okButton);
				}
			}
		});
		return view;
	}
}
