/*
 * Once the row at childPosition is on screen and no glow has been shown, schedules
 * TutorialArrows.showGlow over that row's frame half a second later.
 */
package tutorial;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.R;

public final class ScrollGlowCallback implements AbsListView.OnScrollListener {
    public final int childPosition;
    public final SparseArray array;
    public final TutorialArrows owner;

    public ScrollGlowCallback(TutorialArrows owner, int childPosition, SparseArray array) {
        this.owner = owner;
        this.childPosition = childPosition;
        this.array = array;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Converts the adapter position to a child index: position 12 with item 9 first visible
        // gives child 3; rows off screen give an index outside the children, so null.
        View childView = view.getChildAt(childPosition - firstVisibleItem);
        if (childView != null) {
            if (!owner.glowShown) {
                final FrameLayout frame = childView.findViewById(R.id.build_list_item_frame);
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout layout = frame;
                        ScrollGlowCallback.this.owner.showGlow(
                                layout.getWidth(),
                                layout.getHeight(),
                                layout, array);
                    }
                };
                // Further scroll events inside the delay can post more runnables; glowShown, set
                // by the first showGlow call, makes the later ones draw nothing.
                handler.postDelayed(runnable, 500);
            }
        }
    }
}
