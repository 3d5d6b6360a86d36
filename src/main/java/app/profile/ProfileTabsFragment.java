/*
 * Hosts the profile's three tabs: military overview, badges and medals, then levels. Each tab is
 * built with this screen's params, and each tab button's icon is picked by tab type. Closing goes
 * back the normal way only when params mark the screen as opened from the ranking or from others;
 * otherwise it returns to the dispatcher. SeeAwardsRewardInfo ties the SEE_AWARDS level reward to
 * a tab and serves as both the WelleVia manager and the locked-tab handler. Messages and errors
 * are cleared from an entity once shown.
 */
package app.profile;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import app.mvc.model.Presenter;
import wellevia.WelleViaCallbacks;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.util.LevelsReward;

@ViewForked(ui.avatars.ProfileTabsFragment.class)
public class ProfileTabsFragment extends TabHostFragment {

    /**
     * The tab index reported for the SEE_AWARDS reward; the only constructor sets it to -1.
     */
    public final int seeAwardsId;

    public ProfileTabsFragment() {
        seeAwardsId = -1;
    }

    // Hands the model currently held by this screen on to the base class
    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(Serializable result, int controllerCode) {
        super.onResult(model, controllerCode);
    }

    @Override
    public final void showModelMessages(BaseEntity resultModel) {
        super.showModelMessages(resultModel);
        // Messages and error are cleared only after the base class has handled them, so a later
        // call with the same entity finds none left.
        resultModel.setMessages(null);
        resultModel.setError(null);
    }

    @Override
    public final void closeView() {
        // A null params bundle, or one with neither key, takes the dispatcher path.
        if (params != null && (params.containsKey("fromRanking") || params.containsKey("from_others"))) {
            super.closeView();
        } else {
            returnToDispatcher();
        }
    }

    @Override
    public final WelleViaCallbacks createWelleViaManager() {
        return new SeeAwardsRewardInfo();
    }

    @Override
    public final void refreshData() {
        // The title is set before the base refresh runs.
        setTitle(getTitleText());
        super.refreshData();
    }

    public final class SeeAwardsRewardInfo extends TabHostFragment.LockedTabHandler {

        @Override
        public final LevelsReward[] loadRewards() {
            return new LevelsReward[] { LevelsReward.SEE_AWARDS };
        }

        @Override
        public final int getTabIndex(LevelsReward reward) {
            // Only SEE_AWARDS maps to a tab, the one at seeAwardsId; every other reward gets -1.
            if (reward == LevelsReward.SEE_AWARDS) {
                return ProfileTabsFragment.this.seeAwardsId;
            }
            return -1;
        }
    }

    public List<TabChild<? extends Serializable, ? extends Presenter>> getTabs() {
        // The order of adds here sets the order of the tabs, and each tab is given this screen's
        // params.
        ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<TabChild<? extends Serializable, ? extends Presenter>>(3);
        ProfileMilitaryView military = new ProfileMilitaryView();
        military.setParams(params);
        tabs.add(military);
        BadgesMedalsFragment badgesMedals = new BadgesMedalsFragment();
        badgesMedals.setParams(params);
        tabs.add(badgesMedals);

        ProfileLevelsFragment levels = new ProfileLevelsFragment();
        levels.setParams(params);
        tabs.add(levels);
        return tabs;
    }

    @Override
    public String getTitleText() {
        return getStringRes(R.string.menu_item_profile);
    }

    @Override
    public TabHostFragment.TabAdapter createTabAdapter() {
        return new TabHostFragment.TabAdapter(getTabs()) {

            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
                // A tab of none of the three types keeps icon id 0. The three checks are
                // independent ifs, so a later match would override an earlier one.
                int iconId = 0;
                if (tab instanceof ProfileMilitaryView) {
                    iconId = R.drawable.icon_profile_main_selector;
                }
                if (tab instanceof ProfileLevelsFragment) {
                    iconId = R.drawable.icon_profile_level_up_selector;
                }
                if (tab instanceof BadgesMedalsFragment) {
                    iconId = R.drawable.icon_profile_badges_medals_selector;
                }
                return ProfileTabsFragment.this.createIconButton(iconId);
            }
        };
    }

    @Override
    public final TabHostFragment.LockedTabHandler createTabHostCallbacks() {
        // Each call returns a new handler instance, as createWelleViaManager also does.
        return new SeeAwardsRewardInfo();
    }
}
