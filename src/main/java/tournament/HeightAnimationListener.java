/*
 * Copies each integer value from a ValueAnimator into the target view's layout height and asks for
 * a new layout, so the view resizes frame by frame.
 */
package tournament;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  public final View target;

  public HeightAnimationListener(View target) {
    this.target = target;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator va) {
    // The animator must produce Integer values, such as one built with ofInt; any other boxed type
    // fails this cast.
    int currentHeight = (int) va.getAnimatedValue();
    ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
    layoutParams.height = currentHeight;
    target.requestLayout();
  }
}
