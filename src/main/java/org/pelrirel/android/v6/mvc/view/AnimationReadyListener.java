/*
 * Stores the title glow animation in the owning view's animation map once the animation layer
 * reports it ready.
 */
package org.pelrirel.android.v6.mvc.view;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationView;

final class AnimationReadyListener implements AnimationLayerFrameLayout.OnAnimationListener {
    final AnimationRunnable runnable;

    AnimationReadyListener(AnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimation(FlaAnimationView animation) {
        // The map is keyed by raw resource id, the same id the animation builder was created with.
        runnable.sizeCallback.view.getFlaViews().put(R.raw.title_glow, animation);
    }
}
