/*
 * Takes the glow layer off its parent when playback ends. A loop event leaves the layer in place,
 * so the overlay stays only while the animation runs or until a touch removes it.
 */
package org.pelrirel.android.v6.buildglow;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;

final class GlowPlaybackListener implements PlaybackControl.PlaybackListener {
        final BuildGlowManager manager;
        final AnimationLayerFrameLayout animationLayout;
        final IORelativeLayout parent;

        GlowPlaybackListener(BuildGlowManager manager, IORelativeLayout layout, AnimationLayerFrameLayout layerFrameLayout) {
            this.manager = manager;
            this.parent = layout;
            this.animationLayout = layerFrameLayout;
        }

        @Override
        public void onAnimationFinished() {
            // OnTouchListener may already have removed the layer. In that case the layer is no
            // longer a child, and removeView changes nothing.
            parent.removeView(animationLayout);
        }

        @Override
        public void onAnimationLooped() {
        }
    }
