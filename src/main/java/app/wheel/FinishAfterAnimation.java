/*
 * When an animation ends, this marks the given tab active. If notifyHost is true, it also
 * re-enables the host fragment's layout through the tab manager's fragment field.
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FinishAfterAnimation extends AnimatorListenerAdapter {

    public final WheelOfFortuneFragment.TabManager host;
    public final WheelOfFortuneFragment.Tab callback;
    public final boolean notifyHost;

    public FinishAfterAnimation(WheelOfFortuneFragment.TabManager holder, WheelOfFortuneFragment.Tab callback, boolean finishAfterAnimation) {
        this.host = holder;
        this.callback = callback;
        this.notifyHost = finishAfterAnimation;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The tab is activated before the layout is re-enabled.
        callback.setActive();
        if (notifyHost) {
            host.fragment.enableLayout();
        }
    }
}
