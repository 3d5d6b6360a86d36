/*
 * Hosts the resources tabs. The current-province tab is always present, and a second all-provinces
 * tab is added only when the player has more than one province. The position of that second tab is
 * recorded so the level-reward handler can map the MASS_HIRE reward to it.
 */
package app.kingdom.resources;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import wellevia.WelleViaCallbacks;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.LevelsReward;

public class ResourcesFragment extends TabHostFragment {

    /**
     * Stays -1 when there is no all-provinces tab or before createTabAdapter runs, so getTabIndex
     * then returns -1 for MASS_HIRE.
     */
    public int massHireTabIndex = -1;

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>(2);
        tabs.add(new CurrentProvinceResourcesFragment());
        if (PelriRelV6App.hasMultipleProvinces()) {
            tabs.add(new AllResourcesFragment());
            // With the current tab already added, this is 1.
            massHireTabIndex = tabs.size() - 1;
        }
        return new TabAdapter(tabs) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
                // Only the current-province tab gets the "current" label; any other tab gets the
                // "all" label.
                if (tab instanceof CurrentProvinceResourcesFragment) {
                    return createTabButton(getStringRes(R.string.resources_tab_current));
                }
                return createTabButton(getStringRes(R.string.resources_tab_all));
            }
        };
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.resources_title);
    }

    @Override
    public final WelleViaCallbacks createWelleViaManager() {
        LevelsRewardProvider levelsCallback = new LevelsRewardProvider();
        return levelsCallback;
    }

    /**
     * An inner, non-static class, so getTabIndex reads massHireTabIndex when it is called rather
     * than when the provider is built. createWelleViaManager and createTabHostCallbacks each
     * create a separate instance.
     */
    public final class LevelsRewardProvider extends LockedTabHandler {

        @Override
        public final LevelsReward[] loadRewards() {
            return new LevelsReward[] {LevelsReward.MASS_HIRE};
        }

        @Override
        public final int getTabIndex(LevelsReward levelsReward) {
            if (levelsReward == LevelsReward.MASS_HIRE) {
                return massHireTabIndex;
            }
            return -1;
        }
    }

    @Override
    public final LockedTabHandler createTabHostCallbacks() {
        return new LevelsRewardProvider();
    }
}
