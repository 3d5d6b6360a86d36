/*
 * Shows the name label as a tooltip when the nomad ranking table's name column header is tapped.
 */
package app.nomads;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewUtils;

public final class NameColumnClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ViewUtils.showTooltip(R.string.ui_label_name, view);
    }
}
