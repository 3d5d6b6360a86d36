/*
 * Message dialog that shows a government info text in its own text view, and dismisses itself when
 * no text was assigned before its view is created.
 */
package app.government;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class GovernmentInfoDialog extends MessageDialog {
    public String infoText;
    public TextView infoTextView;

    @Override
    public void initViews(View root) {
        infoTextView = root.findViewById(R.id.governments_info_text_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (infoText == null) {
            dismiss();
            return v;
        }
        // infoTextView must already be found at this point, so initViews has to have run inside
        // the base onCreateView.
        infoTextView.setText(infoText);
        return v;
    }
}
