/*
 * Shows a message dialog whose new_realm_message text view is filled from the "new_realm_message"
 * argument after the base view is created.
 */
package app.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class NewRealmDialogFragment extends MessageDialog {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The arguments bundle must be set; if it is missing, getArguments() returns null and the
        // next line throws. A missing key yields null text.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        ((TextView) view.findViewById(R.id.new_realm_message)).setText(getArguments().getString("new_realm_message"));
        return view;
    }

    /**
     * An empty body, so this dialog does no view setup here.
     */
    @Override
    public final void initViews(View view) {
    }
}
