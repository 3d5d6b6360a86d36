/*
 * Handles the farms level-up button: it sets the shared row glow animator to state 6 with animated
 * cleared, then asks the farms pager to load the economy build screen.
 */
package app.population;

import android.view.View;

import build.EconomyBuildFragment;
import app.ui.glow.RowGlowAnimator;
import population.FarmsPager;

public final class FarmsLevelUpListener implements View.OnClickListener {
    public final FarmsCurrentView fragment;

    public FarmsLevelUpListener(FarmsCurrentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RowGlowAnimator animator = RowGlowAnimator.getInstance();
        animator.state = 6;
        animator.animated = false;
        ((FarmsPager) FarmsCurrentView.controllerOf(fragment)).loadBuildScreen(EconomyBuildFragment.class, 3);
    }
}
