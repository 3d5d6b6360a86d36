/*
 * Click listener that shows a tooltip for the index fixed at construction, passing the clicked
 * view to ViewUtils.showTooltip on every click.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.view.View;

import org.pelrirel.android.v6.util.ViewUtils;

public final class ReportClickListener implements View.OnClickListener {
    public final int index;

    public ReportClickListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.showTooltip(this.index, view);
    }
}
