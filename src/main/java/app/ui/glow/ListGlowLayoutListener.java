/*
 * Waits for one global layout pass of the list, then plays the row glow through
 * RowGlowAnimator.playGlowAt, first scrolling the row into view when it is not strictly inside the
 * visible range.
 */
package app.ui.glow;

import android.util.SparseArray;
import android.view.ViewTreeObserver;
import android.widget.ListView;

public final class ListGlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RowGlowAnimator owner;
    public final ListView listView;
    public final int position;
    public final SparseArray cache;

    public ListGlowLayoutListener(RowGlowAnimator owner, ListView listView, int position, SparseArray cache) {
        this.owner = owner;
        this.listView = listView;
        this.position = position;
        this.cache = cache;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first makes this fire only once, not on every later layout pass.
        this.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Both bounds are strict, so with rows 10 to 20 visible, positions 10 and 20 also take the
        // scroll path.
        if (this.position > this.listView.getFirstVisiblePosition() && this.position < this.listView.getLastVisiblePosition()) {
            RowGlowAnimator.playGlowAt(this.owner, this.listView, this.position, this.cache);
        } else {
            // Scroll the row to the middle of the list, then play the glow once it has settled
            final int ss = this.listView.getFirstVisiblePosition();
            final int visibleItemsCount = this.listView.getLastVisiblePosition() - ss;
            // With rows 10 to 20 visible the count is 10, so position 30 selects row 25, and
            // position 3 clamps to 0.
            this.listView.setSelection(Math.max(0, this.position - visibleItemsCount / 2));
            this.listView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    RowGlowAnimator.playGlowAt(owner, listView, position, cache);
                }
            }, 1000L);
        }
    }
}
