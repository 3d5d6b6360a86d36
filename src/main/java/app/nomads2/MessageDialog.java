/*
 * Specializes a library message dialog: showing it raises a static flag, binding its views fills
 * in the optional message text and routes the ranking and transfer buttons to this dialog's click
 * handler, and any click is first passed to the superclass, then the dialog is dismissed while
 * allowing state loss.
 */
package app.nomads2;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;

public class MessageDialog extends org.pelrirel.android.v6.dialog.MessageDialog {
    public String message;
    /**
     * Static, so it is shared by every instance; show sets it to true before the superclass shows
     * the dialog.
     */
    public static boolean shown = false;

    @Override
    public final void show(FragmentManager manager, String tag) {
        shown = true;
        super.show(manager, tag);
    }

    @Override
    public final void initViews(View view) {
        adjustPadding();

        TextView messageTextView = (TextView) view.findViewById(R.id.message);
        if (message != null) {
            messageTextView.setText(message);
        }
        IOButton rankingsButton = (IOButton) view.findViewById(R.id.ranking_btn);
        rankingsButton.setOnClickListener(this);
        IOButton transferButton = (IOButton) view.findViewById(R.id.transfer_btn);
        transferButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        dismissAllowingStateLoss();
    }
}
