/*
 * When the target view's size is known, scrolls the ScrollView to it if it is not fully visible,
 * then draws the glow over it at that size.
 */
package tutorial;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class ScrollToChildCallback implements ViewUtils2.OnSizeReadyCallback {
    public final ViewGroup group;
    public final ScrollView scrollView;
    public final SparseArray array;
    public final TutorialArrows owner;

    public ScrollToChildCallback(TutorialArrows owner,
                          RelativeLayout childView,
                          ScrollView scrollView,
                          SparseArray array) {
        this.owner = owner;
        group = childView;
        this.scrollView = scrollView;
        this.array = array;
    }

    @Override
    public void onSizeReady(int width, int height) {
        Rect bounds = new Rect();
        scrollView.getHitRect(bounds);
        // getLocalVisibleRect overwrites bounds with the visible part of the view; a 200-pixel
        // view with 120 pixels visible fails the height test and is scrolled to.
        if (!group.getLocalVisibleRect(bounds)
                || bounds.height() < group.getHeight()) {
            scrollView.requestChildFocus(group, group);
        }
        owner.showGlow(width, height, group, array);
    }
}
