/*
 * A global-layout callback that calls playAnimation on the wrapped TitleAnimationFrameLayout on
 * every layout pass. It does not unregister itself.
 */
package app.animation;

import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.animation.TitleAnimationFrameLayout;

public final class TitleFrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TitleAnimationFrameLayout layout;

    public TitleFrameLayoutListener(TitleAnimationFrameLayout titleAnimationFrameLayout) {
        this.layout = titleAnimationFrameLayout;
    }

    @Override
    public final void onGlobalLayout() {
        this.layout.playAnimation();
    }
}
