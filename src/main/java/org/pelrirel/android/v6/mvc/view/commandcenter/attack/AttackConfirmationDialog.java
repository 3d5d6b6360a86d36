/*
 * Builds a two-button attack confirmation dialog on top of the tutorial dialog base class. The
 * static factory puts the title and message into the fragment arguments and keeps the two click
 * listeners in fields. Later, createContentView reads the arguments back into the inflated layout.
 * It then wires each button to play a sound, run its listener if one was given, and dismiss the
 * dialog.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;

public final class AttackConfirmationDialog extends BaseTutorialDialog {
	/**
	 * Kept as plain fields, not in the arguments Bundle, and either may be null, which both button
	 * handlers check before calling.
	 */
	private View.OnClickListener onPositiveClickListener, onNegativeClickListener;

	public static final AttackConfirmationDialog newInstance(String title,
															 String message, View.OnClickListener onPositiveClickListener,
															 View.OnClickListener onNegativeClickListener) {
		AttackConfirmationDialog dialog = new AttackConfirmationDialog();
		Bundle b = new Bundle();
		b.putString(BaseTutorialDialog.titleKey, title);
		b.putString("attack_confirmation_message", message);
		dialog.setArguments(b);
		// Set here on the fresh instance, before it is shown, so the frameless TutorialDialog
		// style is in place when the dialog is created.
		dialog.setStyle(STYLE_NO_FRAME,
				R.style.TutorialDialog);
		dialog.onPositiveClickListener = onPositiveClickListener;
		dialog.onNegativeClickListener = onNegativeClickListener;
		return dialog;
	}

	@Override
	protected TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {
		TouchInterceptingRelativeLayout root = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.component_attack_notification, null);
		Bundle b = getArguments();
		TextView title = (TextView) root.findViewById(R.id.dialog_title);
		String titleText = b.getString(BaseTutorialDialog.titleKey);
		title.setText(titleText);

		// This key must match the one written in newInstance, or the text view is set to null.
		String attackMessage2 = b.getString("attack_confirmation_message");
		final TextView tv = (TextView) root
				.findViewById(R.id.attack_notification_info);
		tv.setText(attackMessage2);

		Button positive = (Button) root.findViewById(R.id.dialog_positive_button);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundFx.playSound();
				if (onPositiveClickListener != null) {
					onPositiveClickListener.onClick(v);
				}
				// Called after the listener and regardless of whether one was set, so a button
				// with a null listener still closes the dialog.
				dismiss();
			}
		});
		Button negative = (Button) root.findViewById(R.id.dialog_negative_button);
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundFx.playSound();
				if (onNegativeClickListener != null) {
					onNegativeClickListener.onClick(v);
				}
				dismiss();
			}
		});
		return root;
	}
}
