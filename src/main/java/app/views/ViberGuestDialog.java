/*
 * Reuses the guest registration layout for a connect-or-guest choice. It hides the register button
 * and shows the connect group. It centres the dialogMsg argument in the message view, underlines
 * the guest button's text, and gives the connect and guest buttons the same listener.
 */
package app.views;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

import app.tutorial2.TutorialDialogBase;

public class ViberGuestDialog extends TutorialDialogBase {
	
	/**
	 * Must be set before the view is created. Both buttons share it, so it has to tell them apart
	 * itself, for example by the clicked view's id.
	 */
	public ViberClickListener viberListener;
	
	@Override
	public final TouchInterceptingRelativeLayout createContentLayout(
			LayoutInflater inflater) {
		TouchInterceptingRelativeLayout v_l = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.guest_register_dialog, null);
		
        View registerButton = v_l.findViewById(R.id.dialog_tutorial_register);
        registerButton.setVisibility(View.GONE);
        

        View viber = v_l.findViewById(R.id.viber_connect_group);
        viber.setVisibility(View.VISIBLE);
        final Bundle args = getArguments();
    	String dialogMsg = args.getString("dialogMsg");
		
        TextView dialogMsgView = (TextView) v_l.findViewById(R.id.dialog_msg);
        dialogMsgView.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogMsgView.setText(dialogMsg);
        
        // Viber click listeners
        Button connect = (Button) v_l.findViewById(R.id.viber_connect);
        connect.setOnClickListener(viberListener);
        Button guest = (Button) v_l.findViewById(R.id.viber_guest);
        // The OR adds the underline flag and keeps every flag already on the paint.
        guest.setPaintFlags(guest.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        guest.setOnClickListener(viberListener);
        return v_l;
	}

}
