/*
 * One-shot global-layout listener. It measures a section's RecyclerView with unspecified width and
 * height and records its full content height in the shared SparseIntArray under its position. It
 * then passes the list to the owning BadgesMedalsFragment to expand or collapse.
 */
package app.profile2;

import app.profile.BadgesMedalsFragment;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BadgesMedalsFragment owner;
    public final RecyclerView recycler;
    public final SparseIntArray heights;
    public final int position;
    public final boolean expanded;

    public RecyclerMeasureListener(BadgesMedalsFragment owner, RecyclerView recycler, SparseIntArray heights, int position, boolean expanded) {
        this.owner = owner;
        this.recycler = recycler;
        this.heights = heights;
        this.position = position;
        this.expanded = expanded;
    }

    @Override
    public final void onGlobalLayout() {
        RecyclerView recycler = this.recycler;
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        int height = recycler.getMeasuredHeight();
        this.heights.put(this.position, height);
        // Position 1 is always expanded whatever the flag. Any other position is collapsed only
        // when expanded is true; otherwise its height is just recorded.
        if (this.position == 1) {
            this.owner.expandSection(recycler, 1);
        } else if (this.expanded) {
            this.owner.collapseSection(recycler, this.position);
        }
        // Removing itself keeps the measurement from repeating on every later layout pass.
        recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
