/*
 * Animation listener that reacts only to the end of an animation: when it finishes, the controller
 * obtained from the given VillageInactiveView is told to hide. Start and repeat events are
 * ignored.
 */
package app.zalbetec;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
  public final VillageInactiveView inactiveView;

  public AnimationEndListener(VillageInactiveView villageInactiveView) {
    this.inactiveView = villageInactiveView;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    VillageInactiveView.getController(inactiveView).hide();
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }
}
