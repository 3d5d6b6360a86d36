/*
 * Stores a ready animation player in a shared SparseArray under the R.raw.title_glow key;
 * RowGlowAnimator attaches one to each glow layer it creates.
 */
package app.ui.glow;

import android.util.SparseArray;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;

import app.animation2.FlaAnimationPlayer;

public final class GlowCacheListener implements AnimationLayerFrameLayout.OnAnimationListener {
    public final SparseArray cache;

    public GlowCacheListener(SparseArray cache) {
        this.cache = cache;
    }

    @Override
    public final void onAnimationReady(FlaAnimationPlayer player) {
        this.cache.put(R.raw.title_glow, player);
    }
}
