/*
 * Toggles one receivement row: a tap collapses the row if it was expanded when this listener was
 * created, and otherwise expands it with the flag set to true.
 */
package app.profile;

import android.view.View;

public final class ReceivementClickListener implements View.OnClickListener {
    public final BadgeMedalDialog.ReceivementAdapter adapter;
    public final boolean expanded;
    public final int position;

    public ReceivementClickListener(BadgeMedalDialog.ReceivementAdapter adapter, boolean expanded, int position) {
        this.adapter = adapter;
        this.expanded = expanded;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        if(this.expanded) {
            this.adapter.collapse(this.position);
        } else {
            this.adapter.expand(this.position, true);
        }
    }
}
