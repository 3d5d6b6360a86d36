/*
 * After an animation ends, scrolls the CustomScrollView that holds a BadgesMedalsFragment's outer
 * layout towards that fragment's RecyclerView. It does this only when index is above 0 and count
 * is above 1, and it animates the scroll position over 300 ms through ScrollYAnimationListener.
 */
package app.profile2;

import app.profile.BadgesMedalsFragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.custom.view.CustomScrollView;

public final class ScrollToViewListener extends AnimatorListenerAdapter {
    public final BadgesMedalsFragment owner;
    public final int index;
    public final int count;
    public final RecyclerView list;

    public ScrollToViewListener(BadgesMedalsFragment owner, int index, int count, RecyclerView list) {
        this.owner = owner;
        this.index = index;
        this.count = count;
        this.list = list;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Index 0, or a single item, needs no scroll, so the listener does nothing.
        if(this.index > 0 && this.count > 1) {
            BadgesMedalsFragment owner = this.owner;

            // outerLayout's parent must be a CustomScrollView; otherwise this cast throws.
            CustomScrollView scrollView = (CustomScrollView) owner.outerLayout.getParent();
            Rect scrollBounds = new Rect();
            owner.outerLayout.getGlobalVisibleRect(scrollBounds);

            View v = this.list;
            float itemTop = v.getY();
            float itemBottom = v.getHeight() + itemTop;

            int from = scrollView.getScrollY();
            // If the list lies entirely within the visible bounds, the target is its top, and
            // otherwise its bottom. For example, with bounds from 0 to 800 and a list at y 200
            // with height 300, the range 200 to 500 fits, so to becomes getTop().
            int to = scrollBounds.top < itemTop && scrollBounds.bottom > itemBottom ? v.getTop() : v.getBottom();

            // Animates from the current scroll to the target. For example, from 100 with to 400,
            // it animates from 100 to 400.
            ValueAnimator scrollYAnimator = ValueAnimator.ofInt(from, to);
            // Each animation frame pushes the interpolated value into scrollView.
            scrollYAnimator.addUpdateListener(new ScrollYAnimationListener(scrollView));
            scrollYAnimator.setDuration(300);
            scrollYAnimator.start();
        }
    }
}
