/*
 * Shows the points label as a tooltip when the ranking table's points column header is tapped.
 */
package app.nomads;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewUtils;

public final class PointsColumnClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ViewUtils.showTooltip(R.string.points, view);
    }
}
