/*
 * Hosts the profile tabs: a military profile tab and a levels tab always, plus the digital rewards
 * tab only when params set is_own_profile. createTabAdapter builds the tabs in that order, gives
 * each the same params, picks an icon by each tab's class, and records the rewards tab's position
 * in ownProfileTabIndex. ProfileFeatures reports that index for the SEE_AWARDS locked feature, so
 * until createTabAdapter has run on an own profile the feature maps to -1. Model messages and
 * errors are cleared once they have been shown.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.util.LevelsReward;

/**
 * Profile's tab holder fragment
 * 
 * @see TabHostFragment
 */
public class ProfileFragment extends TabHostFragment {

    /**
     * Position of the digital rewards tab, or -1 while no such tab has been created.
     */
    private int ownProfileTabIndex = -1;

    @Override
    public final LockStateListener createWelleViaManager() {
        // Both this method and updateSettlementInfo return a new ProfileFeatures on each call.
        return updateSettlementInfo();
    }

    @Override
    public final void onRefreshUi() {
        setTitle(getStringRes(R.string.menu_item_profile));
        super.onRefreshUi();
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.menu_item_profile);
    }

    @Override
    public final void closeViewIfIdle() {
        // The fragment closes outright unless params carry "fromRanking" or "from_others"; only
        // then does the superclass decide. Null params also close directly.
        if (params == null
                || (!params.containsKey("fromRanking") && !params.containsKey("from_others"))) {
            closeView();
        } else {
            super.closeViewIfIdle();
        }
    }

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        // Capacity 3 matches the largest number of tabs this method can add.
        List<PopupView<? extends Serializable, ? extends Controller>> l = new ArrayList<>(
                3);

        MilitaryProfileFragment milProfileFragment = new MilitaryProfileFragment();
        milProfileFragment.setParams(params);
        l.add(milProfileFragment);

        ProfileLevelsFragment profileLevelsFragment = new ProfileLevelsFragment();
        profileLevelsFragment.setParams(params);
        l.add(profileLevelsFragment);

        // Example: with is_own_profile true the list holds three tabs, so ownProfileTabIndex
        // becomes 2. With the flag false or params null, the field is left unchanged.
        if (params != null && params.getBoolean("is_own_profile")) {
            DigitalRewardsTab digitalRewardsTab = new DigitalRewardsTab();
            digitalRewardsTab.setParams(params);
            l.add(digitalRewardsTab);
            ownProfileTabIndex = l.size() - 1;
        }
        return new TabHostFragment.TabAdapter(l) {
            @Override
            public final View createTabView(
                    PopupView<? extends Serializable, ? extends Controller> item) {
                // A tab of any other class keeps icon id 0.
                int tabIcon = 0;
                if (item instanceof MilitaryProfileFragment) {
                    tabIcon = R.drawable.icon_profile_main_selector;
                }
                if (item instanceof ProfileLevelsFragment) {
                    tabIcon = R.drawable.icon_profile_level_up_selector;
                }
                if (item instanceof DigitalRewardsTab) {
                    tabIcon = R.drawable.icon_profile_digital_rewards_selector;
                }
                return createIconButton(tabIcon);
            }
        };
    }

    @Override
    public final void onTabResult(int targetIdx, Serializable tabData) {
        // The current model is passed on instead of the given tab data
        super.onTabResult(targetIdx, model);
    }

    private final class ProfileFeatures extends
            TabHostFragment.LockedFeatureListener {

        @Override
        public final int getFeatureTabIndex(LevelsReward feature) {
            // Only SEE_AWARDS maps to a tab. On an own profile it gives 2 once the adapter is
            // built; every other feature gives -1.
            return feature == LevelsReward.SEE_AWARDS ? ownProfileTabIndex : -1;
        }

        @Override
        public final LevelsReward[] getFeatures() {
            return new LevelsReward[]{ LevelsReward.SEE_AWARDS };
        }

    }

    @Override
    public final TabHostFragment.LockedFeatureListener updateSettlementInfo() {
        return new ProfileFeatures();
    }

    @Override
    public final void showModelMessages(BaseEntity model) {
        super.showModelMessages(model);
        // After the superclass has shown them, the entity's messages and error are reset to null.
        // A null model is still passed to super but is skipped here.
        if (model != null) {
            model.setMessages(null);
            model.setError(null);
        }
    }
}
