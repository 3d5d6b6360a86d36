/*
 * Animator listener that, once a widget image's animation finishes, animates that image back to
 * its normal scale.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateInterpolator;

final class ScaleResetListener extends AnimatorListenerAdapter {
    final VillageFragment.WidgetPanels panels;
    final VillageFragment.WidgetPanels.WidgetHolder holder;

    ScaleResetListener(VillageFragment.WidgetPanels panels, VillageFragment.WidgetPanels.WidgetHolder holder) {
        super();
        this.panels = panels;
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Returns the image to scale 1 on both axes over 250 ms with acceleration; the listener is
        // cleared because the view's animator keeps its listener between animations, so this reset
        // would otherwise fire again at the end of itself.
        holder.image.animate()
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(250)
                .setListener(null)
                .scaleX(1f)
                .scaleY(1f);
    }
}
