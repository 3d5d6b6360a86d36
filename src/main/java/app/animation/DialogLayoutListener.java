/*
 * A global-layout callback that calls playAnimation on the wrapped DialogFrameAnimationLayout on
 * every layout pass. It does not unregister itself.
 */
package app.animation;

import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.animation.DialogFrameAnimationLayout;

public final class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DialogFrameAnimationLayout layout;

    public DialogLayoutListener(DialogFrameAnimationLayout dialogFrameAnimationLayout) {
        this.layout = dialogFrameAnimationLayout;
    }

    @Override
    public final void onGlobalLayout() {
        this.layout.playAnimation();
    }
}
