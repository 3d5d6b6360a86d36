/*
 * Hosts the profile screen's three tabs: military profile, badges and medals, and levels. Each tab
 * is created with the host's params, and its tab button is an icon chosen by tab type. A
 * locked-tab listener lists SEE_AWARDS as the only locked reward. closeView picks between closing
 * this view and closing the whole screen, based on keys in params.
 */
package app.profile2;

import app.profile.BadgesMedalsFragment;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.controller.ScreenNavigator;
import app.profile.ProfileTabsFragment;
import app.profile.controller.ProfileController;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LevelsReward;

@ViewForked(ProfileTabsFragment.class)
public class ProfileFragment extends TabHostFragment {
    /**
     * Index that RewardsProvider.getTabIndex returns for the SEE_AWARDS reward.
     */
    public final int awardsId = -1;

    /**
     * The list order is the tab order: military, badges, then levels. Each tab receives the host's
     * params through saveState before it is added.
     */
    public List<TabContent<? extends Serializable, ? extends ScreenNavigator>> createTabs() {
        List<TabContent<? extends Serializable, ? extends ScreenNavigator>> list =
                new ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>>(3);

        MilitaryProfileFragment militaryTab = new MilitaryProfileFragment();
        militaryTab.saveState(params);
        list.add(militaryTab);

        BadgesMedalsFragment badgesTab = new BadgesMedalsFragment();
        badgesTab.saveState(params);
        list.add(badgesTab);

        AbstractView<MyProfileTabEntity, ProfileController> levelsTab = new ProfileLevelsFragment();
        levelsTab.saveState(params);
        list.add(levelsTab);

        return list;
    }

    @Override
    public TabAdapter createTabAdapter() {
        List<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs = createTabs();
        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> fragment) {
                // A tab of any other type gets icon id 0.
                int id = 0;
                if (fragment instanceof MilitaryProfileFragment) {
                    id = R.drawable.icon_profile_main_selector;
                }
                if (fragment instanceof ProfileLevelsFragment) {
                    id = R.drawable.icon_profile_level_up_selector;
                }
                if (fragment instanceof BadgesMedalsFragment) {
                    id = R.drawable.icon_profile_badges_medals_selector;
                }

                return createImageButton(id);
            }
        };
    }

    @Override
    public final TabHostFragment.LockedTabListener createLockedTabListener() {
        return new RewardsProvider();
    }

    public final class RewardsProvider extends TabHostFragment.LockedTabListener {
        @Override
        public final int getTabIndex(LevelsReward reward) {
            if (reward == LevelsReward.SEE_AWARDS) {
                return awardsId;
            }
            return -1;
        }

        @Override
        public final LevelsReward[] getLockedRewards() {
            // SEE_AWARDS is the only reward reported as locked.
            return new LevelsReward[]{LevelsReward.SEE_AWARDS};
        }
    }

    @Override
    public final void updateModel(Serializable model, int cmd) {
        super.updateModel(this.model, cmd);
    }

    @Override
    public final void closeView() {
        // When opened from ranking or from others (either key present), only this view closes.
        // Otherwise, including when params is null, the whole screen closes.
        if (params != null && (params.containsKey("fromRanking") || params.containsKey("from_others"))) {
            super.closeView();
        } else {
            closeScreen();
        }
    }

    @Override
    public final void refreshViewContent() {
        // The title is set before the base class refreshes the tabs.
        setTitle(getScreenTitle());

        super.refreshViewContent();
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.menu_item_profile);
    }

    @Override
    public final void showEntityMessages(BaseEntity entity) {
        // After the messages are shown, they and the error are cleared on the entity itself.
        super.showModelMessages(entity);
        entity.setMessages(null);
        entity.setError(null);
    }
}
