/*
 * Tutorial step dialog showing an advice message beside a fixed advisor image, with an OK button.
 * The factory stores the message in the arguments and sets the frameless tutorial style.
 * createContentView fills in the text, registers its scroll view for the base's auto-scroll, and
 * wires OK to play a sound and dismiss.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public final class TutorialStepDialog extends BaseTutorialDialog {

	public static TutorialStepDialog newInstance(String message) {
        TutorialStepDialog dialog = new TutorialStepDialog();

        Bundle args = new Bundle();
        args.putString("arg_advice_msg", message);
        dialog.setArguments(args);

        dialog.setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.TutorialDialog);

        return dialog;
    }

	@Override
	protected final TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {

		final TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater.inflate(
                R.layout.dialog_tutorial_step, null);

        Bundle args = getArguments();

        // Set the advice text
        TextView advice = (TextView) view.findViewById(R.id.dialog_tutorial_step_summary);
        String message = args.getString("arg_advice_msg");
        advice.setText(message);

		// Set the advice image
		ImageView advisorIV = (ImageView) view.findViewById(R.id.dialog_tutorial_step_image);
		// The image is the same for every step; only the message varies.
		advisorIV.setImageResource(R.drawable.img_advisor_punish);

		CustomScrollView textScrollView = (CustomScrollView) view
				.findViewById(R.id.dialog_tutorial_step_text_scrollview);
		textScrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// Lets the base class's delayed runnable scroll this text to its end.
		scrollView = textScrollView;


		final Button okButton = (Button) view.findViewById(R.id.dialog_tutorial_step_ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundFx.playSound();
				// There is no callback here; owners learn of the close through the base
				// TutorialListener's onDismissed.
				dismiss();
			}
		});
		return view;
	}

}
