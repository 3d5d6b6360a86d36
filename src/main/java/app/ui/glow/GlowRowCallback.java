/*
 * An animation listener that stores each animation it receives in a shared sparse array under the
 * title glow resource id.
 */
package app.ui.glow;

import android.util.SparseArray;

import animation.Animation2;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;

public final class GlowRowCallback implements AnimationLayerFrameLayout.OnAnimationListener {
    public final SparseArray rows;

    public GlowRowCallback(SparseArray rs) {
        this.rows = rs;
    }

    @Override
    public final void onAnimation(Animation2 an) {
        // Every call overwrites the single entry under this key. attachGlow reads the array under
        // R.raw.build_glow_row.
        this.rows.put(R.raw.title_glow, an);
    }
}
