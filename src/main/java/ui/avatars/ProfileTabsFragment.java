/*
 * Supplies three profile tabs, in the order main profile, badges and medals, then levels, and
 * gives each one this fragment's params. Each tab button is an icon chosen by the child's type.
 * createTabAdapter calls getTabs, so every adapter gets new fragment instances.
 */
package ui.avatars;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.mvc.model.Presenter;
import app.profile.BadgesMedalsFragment;
import app.profile.ProfileLevelsFragment;
import app.mvc.view.TabChild;

import org.pelrirel.android.v6.R;

public class ProfileTabsFragment extends app.profile.ProfileTabsFragment {
    @Override
    public final List<TabChild<? extends Serializable, ? extends Presenter>> getTabs() {
        // Every call builds new fragment instances in a fixed order, and that order is the tab
        // order.
        ArrayList fragments = new ArrayList<>(3);
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.setParams(this.params);
        fragments.add(profileFragment);
        BadgesMedalsFragment medalsFragment = new BadgesMedalsFragment();
        medalsFragment.setParams(this.params);
        fragments.add(medalsFragment);
        ProfileLevelsFragment levelsFragment = new ProfileLevelsFragment();
        levelsFragment.setParams(this.params);
        fragments.add(levelsFragment);
        return fragments;
    }

    @Override
    public final TabAdapter createTabAdapter() {
        return new TabAdapter((ArrayList) getTabs()) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                // A child that is none of the three types keeps iconId 0.
                int iconId = 0;
                if (tabChild instanceof ProfileFragment) {
                    iconId = R.drawable.icon_profile_main_selector;
                }
                if (tabChild instanceof ProfileLevelsFragment) {
                    iconId = R.drawable.icon_profile_level_up_selector;
                }
                if (tabChild instanceof BadgesMedalsFragment) {
                    iconId = R.drawable.icon_profile_badges_medals_selector;
                }
                // The call is qualified with ProfileTabsFragment.this so that it reaches the outer
                // fragment, not the anonymous adapter.
                return ProfileTabsFragment.this.createIconButton(iconId);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.menu_item_profile);
    }
}
