/*
 * Click listener for one template row that collapses the row at position if the row was bound as
 * expanded, and otherwise calls the adapter's expand with true.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.template;

import android.view.View;

public final class TemplateItemClickListener implements View.OnClickListener {
    public final TemplatesAdapter adapter;
    public final boolean expanded;
    public final int position;

    public TemplateItemClickListener(TemplatesAdapter adapter, boolean expanded, int position) {
        this.adapter = adapter;
        this.expanded = expanded;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // expanded is a snapshot taken at bind time, not a live query, so the row must be rebound
        // after each toggle for the next click to do the opposite.
        if (this.expanded) {
            this.adapter.collapse(this.position);
        } else {
            this.adapter.expand(this.position, true);
        }
    }
}
