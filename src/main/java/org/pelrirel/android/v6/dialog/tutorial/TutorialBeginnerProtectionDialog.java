/*
 * Shows a tutorial dialog with a title from the fragment arguments and a positive and a negative
 * button, each of which calls its optional listener and then dismisses the dialog. getInstance
 * puts the title in the arguments Bundle but keeps the two listeners only in fields. So when the
 * framework re-creates the fragment, the title returns but the listeners are null, and the buttons
 * then only dismiss.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class TutorialBeginnerProtectionDialog extends BaseTutorialDialog {

	public static final String ARG_TITLE = "arg_title";
	private View.OnClickListener onPositiveClickListener;
	private View.OnClickListener onNegativeClickListener;

	/**
	 * Either listener may be null; the fire methods skip a null one.
	 */
	public static final TutorialBeginnerProtectionDialog getInstance(
			String title, View.OnClickListener onPositiveClickListener,
			View.OnClickListener onNegativeClickListener) {
		TutorialBeginnerProtectionDialog instance = new TutorialBeginnerProtectionDialog();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		instance.setArguments(args);
		instance.onPositiveClickListener = onPositiveClickListener;
		instance.onNegativeClickListener = onNegativeClickListener;
		return instance;
	}

	public TutorialBeginnerProtectionDialog() {
	}

	@Override
	protected TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {
		TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater.inflate(
				R.layout.dialog_tutorial_beginner_protection, null);
		final Bundle args = getArguments();

		TextView titleTextView = (TextView) view
				.findViewById(R.id.dialog_tutorial_beginner_protection_title);
		String title = args.getString(ARG_TITLE);
		titleTextView.setText(title);

		Button positiveButton = (Button) view
				.findViewById(R.id.dialog_tutorial_beginner_protection_positive_button);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The listener runs before dismiss, so it acts while the dialog is still attached,
				// and it receives the clicked button as its view.
				firePositiveClick(view);
				dismiss();
			}
		});

		Button negativeButton = (Button) view
				.findViewById(R.id.dialog_tutorial_beginner_protection_negative_button);
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				fireNegativeClick(view);
				dismiss();
			}
		});

		return view;
	}

	/**
	 * The null check is needed because getInstance accepts a null listener and a re-created
	 * instance has none at all.
	 */
	private void fireNegativeClick(View view) {
		if (onNegativeClickListener != null) {
			onNegativeClickListener.onClick(view);
		}
	}

	private void firePositiveClick(View view) {
		if (onPositiveClickListener != null) {
			onPositiveClickListener.onClick(view);
		}
	}
}
