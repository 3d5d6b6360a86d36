/*
 * When the glow layer's animation player is ready, stores it in the SparseArray shared with
 * TutorialArrows.showGlow, keyed by the R.raw.title_glow resource id.
 */
package tutorial;

import android.util.SparseArray;

import app.animation2.FlaAnimationPlayer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;

public final class GlowAnimationCallback implements AnimationLayerFrameLayout.OnAnimationListener {
    public final SparseArray array;

    public GlowAnimationCallback(SparseArray array) {
        this.array = array;
    }

    @Override
    public void onAnimationReady(FlaAnimationPlayer flaAnimationPlayer) {
        array.put(R.raw.title_glow, flaAnimationPlayer);
    }
}
