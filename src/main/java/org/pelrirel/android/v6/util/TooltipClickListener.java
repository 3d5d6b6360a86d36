/*
 * Click listener that shows a fixed string resource as a tooltip above the tapped view, through
 * ViewUtils.showTooltip.
 */
package org.pelrirel.android.v6.util;

import android.view.View;

public final class TooltipClickListener implements View.OnClickListener {

    public final int tooltipTextRes;

    public TooltipClickListener(int tooltipTextRes) {
        this.tooltipTextRes = tooltipTextRes;
    }

    @Override
    public final void onClick(View v) {
        ViewUtils.showTooltip(tooltipTextRes, v);
    }
}
