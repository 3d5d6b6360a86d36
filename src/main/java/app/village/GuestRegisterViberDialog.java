/*
 * Reuses the guest register layout but hides its register button and shows the Viber group
 * instead.
 */
package app.village;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialogs.CustomLayoutDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class GuestRegisterViberDialog extends CustomLayoutDialog {
    /**
     * The same listener serves both the connect and the guest button, so it has to tell them apart
     * by view id.
     */
    public View.OnClickListener registerListener;

    @Override
    public final TouchInterceptingRelativeLayout inflateDialogView(LayoutInflater inflater) {
        TouchInterceptingRelativeLayout layout = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.guest_register_dialog,
                null);
        // 8 is View.GONE, so the hidden button takes no space; 0 is View.VISIBLE.
        layout.findViewById(R.id.dialog_tutorial_register).setVisibility(8);
        layout.findViewById(R.id.viber_connect_group).setVisibility(0);
        String string = getArguments().getString("dialogMsg");
        TextView view = (TextView) layout.findViewById(R.id.dialog_msg);
        // Gravity 1 is Gravity.CENTER_HORIZONTAL.
        view.setGravity(1);
        view.setText(string);
        ((Button) layout.findViewById(R.id.viber_connect)).setOnClickListener(registerListener);
        Button button = (Button) layout.findViewById(R.id.viber_guest);
        // underline the guest option
        button.setPaintFlags(8 | button.getPaintFlags());
        button.setOnClickListener(registerListener);
        return layout;
    }
}
