/*
 * Tutorial-style dialog that shows one message passed through its arguments. When its OK button is
 * pressed, it plays the click sound and dismisses itself. newInstance stores the message under
 * "message" and applies the TutorialDialog style, and createContentView reads the message back
 * when the base dialog builds its content.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;

public final class GovernmentReminderDialog extends BaseTutorialDialog {

	public static GovernmentReminderDialog newInstance(String pause) {
		GovernmentReminderDialog dialog = new GovernmentReminderDialog();
		dialog.setStyle(2, R.style.TutorialDialog);
		Bundle args = new Bundle();
		args.putString("message", pause);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	protected final TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {
		TouchInterceptingRelativeLayout contentView = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout
						.dialog_government_reminder, null);
		// The message is read from the arguments, so it is still available when the system
		// re-creates the dialog.
		String advice = getArguments().getString("message");
		TextView adviceView = (TextView) contentView.findViewById(R.id.dialog_tutorial_step_summary);
		adviceView.setText(advice);
		Button okButton = (Button) contentView.findViewById(R.id.dialog_tutorial_step_ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				soundFx.playSound();
				GovernmentReminderDialog.this.dismiss();
			}
		});
		return contentView;
	}
}
