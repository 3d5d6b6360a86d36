/*
 * Snaps a carousel RecyclerView to the nearest item once scrolling goes idle. The pendingSnap flag
 * ties the scroll states together: a drag or settle clears it, and the next idle state issues one
 * smooth scroll and sets it again.
 */
package app.carousel;

import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.custom.view.carousel.CarouselLayoutManager;

public final class CarouselScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Starts false, so the first idle state on a carousel snaps right away.
     */
    public boolean pendingSnap;

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof CarouselLayoutManager)) {
            // Any other layout manager sets the flag and returns before the drag and settle
            // checks, so no snap is ever scheduled for it.
            this.pendingSnap = true;
            return;
        }
        CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) layoutManager;
        // When scrolling stops, snap to the nearest item.
        if (!this.pendingSnap && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: with itemSize 300, getScrollPosition() 2.4 and scrollOffset 720, round is 2
            // and the scroll is 300 × 2 − 720 = −120 along the horizontal axis.
            int round = Math.round(carouselLayoutManager.getScrollPosition());
            recyclerView.smoothScrollBy(carouselLayoutManager.itemSize.intValue() * round - carouselLayoutManager.layoutState.scrollOffset, 0);
            // Marks the snap as issued, so a further idle event does not issue it again until a
            // drag or settle clears the flag.
            this.pendingSnap = true;
        }
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
            this.pendingSnap = false;
        }
    }
}
