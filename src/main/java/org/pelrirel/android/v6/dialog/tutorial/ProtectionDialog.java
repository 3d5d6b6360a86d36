/*
 * Tutorial dialog with a title and yes/no buttons, built on the shared tutorial base. The title
 * goes through the arguments, while the factory holds the three callbacks in fields. Each button
 * plays a sound, calls its listener with the clicked view, then dismisses. The close button
 * instead reaches onClose, which calls the dismiss listener with a null dialog.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public final class ProtectionDialog extends BaseTutorialDialog {
	
	public static final ProtectionDialog newInstance(
			String title,
			View.OnClickListener yesListener,
			View.OnClickListener noListener,
			DialogInterface.OnDismissListener dismissListener) {
		ProtectionDialog dialog = new ProtectionDialog();

		Bundle args = new Bundle();
		args.putString("arg_title", title);
		dialog.setArguments(args);
		dialog.setStyle(DialogFragment.STYLE_NO_FRAME,
				R.style.TutorialDialog);
		dialog.positiveListener = yesListener;
		dialog.negativeListener = noListener;
		// Like the click listeners, this is not in the arguments, so an instance rebuilt from them
		// lacks it; every use checks for null.
		dialog.dismissListener = dismissListener;
		return dialog;
	}

	private View.OnClickListener positiveListener;

	private View.OnClickListener negativeListener;

	private DialogInterface.OnDismissListener dismissListener;

	@Override
	protected final TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {
		final TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater.inflate(
				R.layout.dialog_tutorial_beginner_protection,
				null);
		Bundle args = getArguments();

		TextView title = (TextView) view.findViewById(R.id.dialog_tutorial_beginner_protection_title);
		title.setText(args.getString("arg_title"));
		Button positiveButton = (Button) view.findViewById(R.id.dialog_tutorial_beginner_protection_positive_button);
		positiveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				soundFx.playSound();
				if (positiveListener != null) {
					// The listener runs before dismiss, so it sees the dialog still showing.
					positiveListener.onClick(v);
				}
				dismiss();
			}
		});
		CustomScrollView contentScrollView = (CustomScrollView) view.findViewById(R.id.dialog_tutorial_step_content);
		contentScrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// Registers the content for the base class's delayed scroll to the bottom.
		scrollView = contentScrollView;

		Button negativeButton = (Button) view.findViewById(R.id.dialog_tutorial_beginner_protection_negative_button);
		negativeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				soundFx.playSound();
				if (negativeListener != null) {
					negativeListener.onClick(v);
				}
				dismiss();
			}
		});
		return view;
	}

	@Override
	protected final void onClose() {
		super.onClose();
		if (dismissListener != null) {
			// Callers get null instead of a DialogInterface, and only for the close button; the
			// yes and no buttons never trigger this listener.
			dismissListener.onDismiss(null);
		}
	}

}
