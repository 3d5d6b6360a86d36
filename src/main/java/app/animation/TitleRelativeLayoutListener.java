/*
 * A global-layout callback that calls playAnimation on the wrapped TitleAnimationRelativeLayout on
 * every layout pass. It does not unregister itself.
 */
package app.animation;

import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.animation.TitleAnimationRelativeLayout;

public final class TitleRelativeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TitleAnimationRelativeLayout layout;

    public TitleRelativeLayoutListener(TitleAnimationRelativeLayout titleAnimationRelativeLayout) {
        this.layout = titleAnimationRelativeLayout;
    }

    @Override
    public final void onGlobalLayout() {
        this.layout.playAnimation();
    }
}
