/*
 * Waits for one layout pass of a ListView, scrolls the row at the stored position toward the
 * middle, and has TutorialArrows draw the glow over that row's frame.
 */
package tutorial;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.pelrirel.android.v6.R;

public final class GlobalLayoutScroller implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ListView listView;
    public final int position;
    public final SparseArray array;

    public final TutorialArrows owner;

    public GlobalLayoutScroller(TutorialArrows owner, ListView listView, int child, SparseArray array) {
        this.owner = owner;
        this.listView = listView;
        position = child;
        this.array = array;
    }

    @Override
    public void onGlobalLayout() {
        final ListView listView = this.listView;
        // Unregisters first so this runs once, because setSelection triggers further layout
        // passes.
        listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int child = position;
        View childView = listView.getChildAt(child);
        int topIndex = listView.getFirstVisiblePosition();
        int visibleRange = listView.getLastVisiblePosition() - topIndex;
        // Selects half a screen above the target, floored at 0: child 10 with rows 4 to 10 visible
        // gives range 6 and selection 7.
        listView.setSelection(Math.max(0, child - visibleRange / 2));
        if (childView != null) {
            FrameLayout frame = childView.findViewById(R.id.build_list_item_frame);
            owner.showGlow(frame.getWidth(), frame.getHeight(), frame, array);
        }
    }
}
