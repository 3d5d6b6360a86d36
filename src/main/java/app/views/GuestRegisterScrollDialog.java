/*
 * Builds the body of a scrollable guest registration dialog from the shared layout. It puts the
 * dialogMsg argument into the message view and lets the scroll view always show overscroll. It
 * stores that scroll view in the base class field and gives the register button the listener
 * supplied from outside.
 */
package app.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

import app.tutorial2.TutorialDialogBase;

public class GuestRegisterScrollDialog extends TutorialDialogBase {

    /**
     * Must be assigned before the view is created; it is read once in createContentLayout, so a
     * later assignment never reaches the button.
     */
    public DismissRegisterClickListener clickListener;

    @Override
    public final TouchInterceptingRelativeLayout createContentLayout(LayoutInflater inflater) {
        TouchInterceptingRelativeLayout v_l = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.guest_register_dialog, null);
        final Bundle args = getArguments();
        String dialogMsg = args.getString("dialogMsg");
        TextView dialogMsgView = (TextView) v_l.findViewById(R.id.dialog_msg);
        dialogMsgView.setText(dialogMsg);
        CustomScrollView scrollView = (CustomScrollView) v_l.findViewById(R.id.dialog_guest_register_scrollview);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        this.scrollView = scrollView;
        Button register = (Button)v_l.findViewById(R.id.dialog_tutorial_register);
        register.setText(R.string.register);
        register.setBackgroundResource(R.drawable.button_green_selector);
        register.setOnClickListener(clickListener);

        return v_l;
    }
}
