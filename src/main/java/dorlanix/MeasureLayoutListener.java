/*
 * One-shot global-layout listener for a section of `LorleZoDonateTabView`. It measures the
 * section's recycler without size limits, stores the height under the section's number in
 * `spanCounts`, and then asks the owner to collapse or expand sections. The choice depends on
 * `hasMeasured` and the owner's dispose flag. Afterwards it removes itself from the recycler's
 * tree observer.
 */
package dorlanix;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class MeasureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RecyclerView recycler;
    public final SparseIntArray spanCounts;
    public final int position;
    public final boolean hasMeasured;
    public final LorleZoDonateTabView owner;


    public MeasureLayoutListener(RecyclerView recycler, SparseIntArray spanCounts, int position, boolean hasMeasured, LorleZoDonateTabView owner) {
        this.recycler = recycler;
        this.spanCounts = spanCounts;
        this.position = position;
        this.hasMeasured = hasMeasured;
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (recycler != null) {
            // UNSPECIFIED specs let the recycler report its full content height rather than a size
            // limited by its parent.
            recycler.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
        }

        int height = recycler != null ? recycler.getMeasuredHeight() : 0;
        // A null recycler records a height of 0.
        spanCounts.put(position, height);
        // The first measuring pass for section 1 sets the owner's dispose flag and collapses the
        // inactive-members section (2).
        if (position == 1 && !hasMeasured) {
            owner.setShouldDispose(true);
            owner.collapseSection(owner.getInactiveMembersRecycler(), 2);
        }

        if (hasMeasured) {
            owner.collapseSection(recycler, position);
        } else if (owner.getShouldDispose()) {
            owner.collapseSection(owner.getInactiveMembersRecycler(), 2);
            // Section 1 is shown; section 2 stays collapsed while section 1 has members.
            if (position == 1) {
                owner.expandSection(recycler, position);
            }
        } else {
            owner.expandSection(recycler, position);
        }

        if (recycler != null) {
            // Removing the listener here makes it run only once after it is registered.
            ViewTreeObserver observer = recycler.getViewTreeObserver();
            if (observer != null) {
                observer.removeOnGlobalLayoutListener(this);
            }
        }
    }
}
