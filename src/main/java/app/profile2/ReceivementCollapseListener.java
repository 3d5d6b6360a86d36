/*
 * Expands the first receivement row, passing false to expand, when ViewUtils2 calls onSizeReady.
 * The two size values are ignored.
 */
package app.profile2;

import app.profile2.BadgeMedalDialog.ReceivementAdapter;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class ReceivementCollapseListener implements ViewUtils2.OnSizeReadyCallback {

    public final ReceivementAdapter adapter;

    public ReceivementCollapseListener(ReceivementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSizeReady(int from, int to) {
        adapter.expand(0, false);
    }
}
