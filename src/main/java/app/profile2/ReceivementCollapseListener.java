package app.profile2;

import app.profile2.BadgeMedalDialog.ReceivementAdapter;
import org.pelrirel.android.v6.util.RecyclerUtils;

/**
 * Opens the first receivement without animation on any size change. The old and new sizes are
 * ignored.
 */
public final class ReceivementCollapseListener implements RecyclerUtils.SizeChangeListener {

    public final ReceivementAdapter adapter;

    public ReceivementCollapseListener(ReceivementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSizeChanged(int from, int to) {
        adapter.expand(0, false);
    }
}
