/*
 * Stores each animation view passed to the layer callback in a sparse array supplied by the
 * creator, under one fixed raw resource id, so the array's owner can look it up later.
 */
package org.pelrirel.android.v6.buildglow;

import android.util.SparseArray;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationView;

final class GlowDrawerListener implements AnimationLayerFrameLayout.OnAnimationListener {
        final BuildGlowManager manager;
        /**
         * Shared with the creator, not copied; because put replaces an existing key, only the
         * latest view remains.
         */
        final SparseArray array;

        GlowDrawerListener(BuildGlowManager manager, SparseArray array1) {
            this.manager = manager;
            this.array = array1;
        }

        @Override
        public void onAnimation(FlaAnimationView drawerView) {
            // The entry is stored under build_glow_row, the key that showBuildGlow checks.
            array.put(R.raw.build_glow_row, drawerView);
        }
    }
