/*
 * Animator listener that sets a CustomScrollView's vertical scroll to each animated Integer value.
 * ScrollToViewListener drives it with an int animator from the current scroll to the target.
 */
package app.profile2;

import android.animation.ValueAnimator;

import org.pelrirel.android.v6.custom.view.CustomScrollView;

public final class ScrollYAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final CustomScrollView scrollView;

    public ScrollYAnimationListener(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int scrollOffset = (Integer) animation.getAnimatedValue();
        scrollView.setScrollY(scrollOffset);
    }
}
