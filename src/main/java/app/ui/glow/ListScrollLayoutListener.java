/*
 * A one-shot layout listener that glows a list row. If the row lies strictly inside the visible
 * range, it attaches the glow at once. Otherwise it scrolls the row toward the middle of the list
 * and tries again after one second.
 */
package app.ui.glow;

import android.util.SparseArray;
import android.view.ViewTreeObserver;
import android.widget.ListView;

public final class ListScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SparseArray glowRows;
    public final GlowRowTracker highlighter;
    public final ListView listView;
    public final int position;

    public ListScrollLayoutListener(GlowRowTracker hl, ListView lw, int pos, SparseArray rawRows) {
        this.highlighter = hl;
        this.listView = lw;
        this.position = pos;
        this.glowRows = rawRows;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself first, so later layout passes do not scroll the list again.
        this.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int firstIndex = this.listView.getFirstVisiblePosition();
        // The strict comparisons send the first and last visible rows down the scroll path.
        if (this.position > firstIndex && this.position < this.listView.getLastVisiblePosition()) {
            GlowRowTracker.attachGlow(this.highlighter, this.listView, this.position, this.glowRows);
            return;
        }
        ListView listView = this.listView;
        // The target minus half the visible span, clamped at 0. For example, position 30 with rows
        // 10–18 visible selects 26, and position 2 selects 0.
        listView.setSelection(Math.max(0, this.position - ((listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) / 2)));
        // After 1000 ms, attachGlow looks for the row again. If the row is still not visible it
        // does nothing, and attached stays false.
        this.listView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                GlowRowTracker.attachGlow(ListScrollLayoutListener.this.highlighter, ListScrollLayoutListener.this.listView, ListScrollLayoutListener.this.position, ListScrollLayoutListener.this.glowRows);
            }
        }, 1000);
    }
}
