/*
 * Shows a non-cancelable connect dialog built on the guest registration layout. It hides the plain
 * register button and shows the connect group in its place. The connect button and the underlined
 * guest button share one caller-supplied listener, which must tell them apart by view id
 * (viber_connect or viber_guest). The argument keys match those of the other registration dialogs,
 * so the base dialog treats all of them the same way.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;

public final class ViberConnectDialog extends BaseTutorialDialog {
	
	private View.OnClickListener listener2;

	public static ViberConnectDialog newInstance(String msg, View.OnClickListener onClickListener) {
		ViberConnectDialog connectDialog = new ViberConnectDialog();
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.guest_register);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.guest_register_dialog_title);
		args.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);
		args.putBoolean("dont_dismiss_onpause", true);
		args.putString("dialogMsg", msg);
		connectDialog.setArguments(args);
		connectDialog.listener2 = onClickListener;
		connectDialog.setCancelable(false);
		connectDialog.setStyle(2, R.style.TutorialDialog);
		return connectDialog;
	}

	@Override
	protected final TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {

		final TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.guest_register_dialog, null);

		// Hides the layout's register button and shows the connect group in its place.
		view.findViewById(R.id.dialog_tutorial_register).setVisibility(View.GONE);
		view.findViewById(R.id.viber_connect_group).setVisibility(View.VISIBLE);

		String msg = getArguments().getString("dialogMsg");

		TextView content = (TextView) view.findViewById(R.id.dialog_msg);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		content.setText(msg);

		Button connect = (Button) view.findViewById(R.id.viber_connect);
		// Both buttons use the same listener, which must tell them apart by the clicked view's id.
		connect.setOnClickListener(listener2);

		Button guest = (Button) view.findViewById(R.id.viber_guest);
		// ORing keeps the existing paint flags and adds underlining, so the guest choice looks
		// like a link.
		guest.setPaintFlags(guest.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		guest.setOnClickListener(listener2);

		return view;
	}

}
