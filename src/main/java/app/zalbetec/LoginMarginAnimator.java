/*
 * Slides a layout in the inactive view sideways once its anchor view has a width: on a global
 * layout pass it animates the layout's right margin to minus the anchor's width, then unregisters
 * itself.
 */
package app.zalbetec;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;

public final class LoginMarginAnimator implements ViewTreeObserver.OnGlobalLayoutListener {

  public final VillageInactiveView inactiveView;
  public final View anchorView;
  public final LayoutListenerRegistrar observerHelper;
  public boolean animationStarted;

  public LoginMarginAnimator(VillageInactiveView inactiveView, View anchorView,
      LayoutListenerRegistrar observerHelper) {
    this.inactiveView = inactiveView;
    this.anchorView = anchorView;
    this.observerHelper = observerHelper;
    this.animationStarted = false;
  }

  @Override
  public final void onGlobalLayout() {
    // An unmeasured anchor has width 0, so the target is 0, nothing starts, and the listener stays
    // registered for the next pass.
    final int targetMargin = -anchorView.getWidth();
    if (!animationStarted && targetMargin != 0) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) inactiveView.diamondLayout.getLayoutParams();
      int margin = params.rightMargin;
      // Example: anchor 240px wide, margin 0, so the margin animates from 0 to -240, slowing near
      // the end.
      ValueAnimator animator = ValueAnimator.ofInt(margin, targetMargin);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
          int value = (Integer) animation.getAnimatedValue();
          // Mutates the shared params object, so only requestLayout is needed to apply each frame.
          params.rightMargin = value;
          inactiveView.diamondLayout.requestLayout();
        }
      });
      animator.setInterpolator(new DecelerateInterpolator());
      animator.setDuration(inactiveView.sideAnimDuration);
      animator.start();
      // Prevents a second animator if another layout pass arrives before removal.
      animationStarted = true;
    }
    // A dead observer cannot remove listeners, so the fallback removes through the layout's
    // current observer.
    if (animationStarted && observerHelper.observer.isAlive()) {
      observerHelper.removeListener(this);
    } else if (animationStarted) {
      new LayoutListenerRegistrar(inactiveView.diamondLayout.getViewTreeObserver()).removeListener(this);
    }
  }
}
