/*
 * Shows a non-cancelable guest registration dialog with a message and a register button. It fills
 * a Bundle with the base dialog's keys for button text, title, scrollable layout, pause behaviour
 * and message. createContentView then inflates the layout, shows the message, and hands the scroll
 * view to the base class. The register button is wired straight to the caller's listener, so the
 * handling of a tap, including closing the dialog, rests with that listener.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;

public final class GuestRegisterDialog extends BaseTutorialDialog {
	
	private View.OnClickListener listener3;

	/**
	 * The listener is kept in a field rather than in the arguments bundle.
	 */
	public static GuestRegisterDialog newInstance(String msg, View.OnClickListener onClickListener) {
		GuestRegisterDialog registerDialog = new GuestRegisterDialog();
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.guest_register);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.guest_register_dialog_title);
		args.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);
		args.putBoolean("dont_dismiss_onpause", true);
		args.putString("dialogMsg", msg);
		registerDialog.listener3 = onClickListener;
		registerDialog.setArguments(args);
		// Back press does not close this dialog.
		registerDialog.setCancelable(false);
		registerDialog.setStyle(2, R.style.TutorialDialog);
		return registerDialog;
	}

	@Override
	protected final TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {

		final TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.guest_register_dialog, null);

		String msg = getArguments().getString("dialogMsg");
		
		TextView content = (TextView) view.findViewById(R.id.dialog_msg);
		content.setText(msg);

		CustomScrollView s = (CustomScrollView) view.findViewById(R.id.dialog_guest_register_scrollview);

		// the views scroll state is set to ALWAYS
		s.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		
		scrollView = s;

		Button registerBtn = (Button) view.findViewById(R.id.dialog_tutorial_register);
		// This dialog adds no handling of its own; every tap goes straight to the caller's
		// listener.
		registerBtn.setOnClickListener(listener3);

		return view;

	}

}
