/*
 * Global-layout callback that the fragment registers through addOnceGlobalLayoutListener. It reads
 * the collapsed-height dimension and passes it to the description container as its close position.
 * It then calls the container's c() and rotates the toggle arrow to 180 degrees.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.ViewTreeObserver;
import android.view.animation.AnticipateOvershootInterpolator;

import org.pelrirel.android.v6.R;

final class DescriptionLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    final MilitaryProfileFragment fragment;

    DescriptionLayoutListener(MilitaryProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Skips all work when the fragment has no resources to read the dimension from.
        if (fragment.getResources() != null) {
            int collapsedHeight = fragment.getResources()
                    .getDimensionPixelSize(R.dimen.player_profile_description_height_collapsed);
            fragment.descriptionContainer.setClosePosition(collapsedHeight);
            fragment.descriptionContainer.c();
            fragment.descriptionToggleArrow.animate()
                    .setDuration(350L)
                    .setInterpolator(new AnticipateOvershootInterpolator())
                    .rotation(180f);
        }
    }
}
