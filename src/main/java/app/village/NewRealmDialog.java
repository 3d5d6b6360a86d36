/*
 * Shows the string stored under new_realm_message in the dialog's arguments in the
 * new_realm_message TextView of the base dialog's layout.
 */
package app.village;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class NewRealmDialog extends BaseDialog {

    /**
     * Left empty; the message is set in onCreateView instead.
     */
    @Override
    public final void onDialogViewInflated(View rootView) {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Arguments must be set before the dialog is shown, or getArguments returns null and this
        // line throws.
        Bundle args = getArguments();
        String message = args.getString("new_realm_message");
        TextView msg = (TextView) view.findViewById(R.id.new_realm_message);
        msg.setText(message);
        return view;
    }
}
