/*
 * Toggles one ReceivementAdapter row. A row that was expanded when bound collapses on click; any
 * other row is expanded, with true passed as expand's second argument.
 */
package app.profile2;

import android.view.View;

import app.profile2.BadgeMedalDialog.ReceivementAdapter;

public final class ReceivementClickListener implements View.OnClickListener {

    public final ReceivementAdapter adapter;
    public final boolean isOpen;
    public final int position;

    public ReceivementClickListener(ReceivementAdapter adapter, boolean isOpen, int position) {
        this.adapter = adapter;
        this.isOpen = isOpen;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (isOpen) {
            adapter.collapse(position);
        } else {
            adapter.expand(position, true);
        }
    }
}
