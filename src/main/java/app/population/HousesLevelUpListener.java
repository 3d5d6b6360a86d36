/*
 * Handles the houses level-up button: it sets the shared row glow animator to state 5 with
 * animated cleared, then asks the houses pager to load the economy build screen.
 */
package app.population;

import android.view.View;

import build.EconomyBuildFragment;
import app.ui.glow.RowGlowAnimator;
import population.HousesPager;

public final class HousesLevelUpListener implements View.OnClickListener {
    public final HousesCurrentView houses;

    public HousesLevelUpListener(HousesCurrentView houses) {
        this.houses = houses;
    }

    @Override
    public void onClick(View v) {
        RowGlowAnimator animator = RowGlowAnimator.getInstance();
        animator.state = 5;
        animator.animated = false;
        ((HousesPager) HousesCurrentView.controllerOf(houses)).loadBuildScreen(EconomyBuildFragment.class, 3);
    }
}
