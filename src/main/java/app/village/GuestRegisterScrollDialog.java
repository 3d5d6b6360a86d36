/*
 * Builds the guest register dialog from the dialogMsg argument and points its register button at
 * registerListener.
 */
package app.village;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialogs.CustomLayoutDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class GuestRegisterScrollDialog extends CustomLayoutDialog {
    /**
     * Must be set before inflateDialogView runs; a later change does not reach the button already
     * built.
     */
    public View.OnClickListener registerListener;

    @Override
    public final TouchInterceptingRelativeLayout inflateDialogView(LayoutInflater inflater) {
        TouchInterceptingRelativeLayout layout = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.guest_register_dialog,
                null);
        String string = getArguments().getString("dialogMsg");
        ((TextView) layout.findViewById(R.id.dialog_msg)).setText(string);
        CustomScrollView view = (CustomScrollView) layout.findViewById(R.id.dialog_guest_register_scrollview);
        // 0 is View.OVER_SCROLL_ALWAYS; the scroll view is also kept in the inherited scrollView
        // field.
        view.setOverScrollMode(0);
        scrollView = view;
        Button button = (Button) layout.findViewById(R.id.dialog_tutorial_register);
        button.setText(R.string.register);
        button.setBackgroundResource(R.drawable.button_green_selector);
        button.setOnClickListener(registerListener);
        return layout;
    }
}
