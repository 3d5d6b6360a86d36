/*
 * Shows a tutorial balloon with a message and an OK button, built on the shared tutorial dialog
 * base. The factory puts the message in the arguments and keeps the OK callback in a field.
 * createContentView reads the message back and registers the text scroll view for the base's
 * auto-scroll. It also wires OK to play a sound, dismiss the dialog, then run the callback.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public final class BalloonDialog extends BaseTutorialDialog {
	public static BalloonDialog newInstance(String message,
			View.OnClickListener listener) {
        BalloonDialog baloon = new BalloonDialog();

        Bundle args = new Bundle();
        args.putString("arg_balloon_msg", message);
        baloon.setArguments(args);

        baloon.setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.TutorialDialog);

        // The callback lives only in this field and not in the arguments, so an instance rebuilt
        // by the framework from its arguments has none; the null check in the click handler covers
        // that case.
        baloon.okListener = listener;

        return baloon;
    }
	
	private View.OnClickListener okListener;

    @Override
	protected final TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {
    	final TouchInterceptingRelativeLayout view= (TouchInterceptingRelativeLayout) inflater.inflate(
                R.layout.dialog_tutorial_step, null);
        
        TextView baloonMessageTextView = (TextView) view
                .findViewById(R.id.dialog_tutorial_step_summary);
        String message = getArguments().getString("arg_balloon_msg");
        baloonMessageTextView.setText(message);
        final Button okButton = (Button) view.findViewById(R.id.dialog_tutorial_step_ok_button);

        CustomScrollView contentScrollView = (CustomScrollView) view.findViewById(R.id.dialog_tutorial_step_text_scrollview);
		contentScrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// Handing the scroll view to the base class lets its delayed runnable scroll this text to
		// the bottom.
		scrollView = contentScrollView;
        
        okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundFx.playSound();
				// Dismissal comes first, so the callback runs while the dialog is already closing.
				dismiss();
				if (okListener != null) {
					okListener.onClick(okButton);
				}
			}
		});
		return view;
	}
    
}
