/*
 * Hosts the tabbed profile screen for one person. The profile tab is always present, and governor
 * and general tabs are added unless the arguments set isBaby or isPendingToCourt. Arguments arrive
 * in params and are copied into tabArgs in onCreate. From there they drive tab creation and the
 * titles and icons built by buildTabInfo. updateTabArgs later merges new arguments, relabels the
 * existing tab buttons and forwards the arguments to the controller. updateView switches the
 * title's left and right arrows on or off depending on whether neighbouring persons exist.
 */
package app.meldenor.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.controller.ForkedViewController;
import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity;

public class GreatPersonTabsFragment extends TabHostFragment implements ScreenViewImpl, MeldeNorAdapter, ProfileTabFragment.Listener {
    /**
     * Label data for one tab button; an iconRes of -1 means no icon is drawn.
     */
    public static final class TabInfo {
        public String title;
        public int iconRes;
    }

    /**
     * Arguments read by tab creation, buildTabInfo and closeView; replaced by a copy of params in
     * onCreate and merged into by updateTabArgs.
     */
    public Bundle tabArgs = new Bundle();
    @Override
    public final void updateView(Serializable entity) {
        super.updateView(entity);
        if (entity instanceof ProfileTabEntity) {
            ProfileTabEntity profileTabModel = (ProfileTabEntity) entity;
            // Arrows appear only when both neighbour ids are positive and the profile has tabs, is
            // unlocked and is a general or a governor. For example, prev 4 and next 0 clears all
            // drawables. Entities of other types leave the title untouched.
            if (profileTabModel.getPrevPersonId() > 0 && profileTabModel.getNextPersonId() > 0 && profileTabModel.hasTabs() && !profileTabModel.isLocked() && (profileTabModel.isGeneral() || profileTabModel.isGovernor()))
                viewTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_arrow_left, 0, R.drawable.img_arrow_right, 0);
            else viewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (entity instanceof GeneralGovernorTabEntity) {
            GeneralGovernorTabEntity generalGovernorTabModel = (GeneralGovernorTabEntity) entity;
            if (generalGovernorTabModel.getPrevPersonId() > 0 && generalGovernorTabModel.getNextPersonId() > 0) {
                viewTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_arrow_left, 0, R.drawable.img_arrow_right, 0);
            } else {
                viewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.great_pl_profile_view_title);
    }
    /**
     * Profile tabs never get an icon. Governor and general tabs take their icon from tabArgs when
     * the key is present, else -1. Any tab that is neither profile nor governor falls into the
     * general branch.
     */
    public final TabInfo buildTabInfo(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
        TabInfo frag = new TabInfo();
        frag.iconRes = -1;
        // Put string resources
        if (tab instanceof ProfileTabFragment) {
            frag.title = getStringRes(R.string.great_pl_profile_tab_title);
        } else if (tab instanceof GovernorTabFragment) {
            frag.title = getStringRes(R.string.great_pl_governor_tab_title);
            frag.iconRes = tabArgs.containsKey("governorTabImg")
                    ? tabArgs.getInt("governorTabImg")
                    : -1;
        } else {
            frag.title = getStringRes(R.string.great_pl_general_tab_title);
            frag.iconRes = tabArgs.containsKey("generalTabImg")
                    ? tabArgs.getInt("generalTabImg")
                    : -1;
        }
        return frag;
    }

    @Override
    public final boolean shouldShowSettlementInfo() {
        return false;
    }

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>> mTabs = new ArrayList<>();
        // Only the profile tab gets the listener, so onChildDismissed is reached from it alone.
        ProfileTabFragment profileTab = new ProfileTabFragment();
        profileTab.screenView = this;
        profileTab.meldeNorAdapter = this;
        profileTab.listener = this;
        mTabs.add(profileTab);

        if (tabArgs != null) {
            // Missing keys read as false, so with no flags all three tabs are created in the order
            // profile, governor, general; either flag true leaves just the profile tab.
            boolean isBaby = tabArgs.getBoolean("isBaby");
            boolean isPendingToCourt = tabArgs.getBoolean("isPendingToCourt");
            if (!isBaby && !isPendingToCourt) {
                GovernorTabFragment governorTab = new GovernorTabFragment();
                governorTab.screenView = this;
                governorTab.meldeNorAdapter = this;
                mTabs.add(governorTab);
                GeneralTabFragment generalTab = new GeneralTabFragment();
                generalTab.screenView = this;
                generalTab.meldeNorAdapter = this;
                mTabs.add(generalTab);
            }
        }

        return new TabHostFragment.TabAdapter(mTabs) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
                TabInfo tabInfo = buildTabInfo(tab);
                return createIconTabButton(tabInfo.iconRes, tabInfo.title);
            }
        };
    }

    @Override
    public final void closeView() {
        // The mere presence of this key, whatever its value, makes closing show the empty state
        // instead.
        if (tabArgs != null && tabArgs.containsKey("dismiss_back_buttton")) {
            showEmpty();
        } else {
            super.closeView();
        }
    }

    public final void updateTabArgs(Bundle args) {
        // putAll overwrites keys already held, so a later governorTabImg replaces the icon chosen
        // at creation.
        tabArgs.putAll(args);

        // Update tab titles and icons.
        int tabCount = tabAdapter.tabs.size();
        // A single tab has no buttons to relabel. Each button is found by its index tag, so the
        // tab bar's buttons must be tagged 0 to count-1. The icon goes on the right of the text.
        if (tabCount > 1) {
            for (int i = tabCount - 1; i >= 0; i--) {
                TabContent tab = tabAdapter.getTab(i);
                TabInfo tabInfo = buildTabInfo(tab);
                Button b = (Button) tabBar.findViewWithTag(i);
                if (tabInfo.iconRes == -1) {
                    b.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    b.setCompoundDrawablesWithIntrinsicBounds(0, 0, tabInfo.iconRes, 0);
                }
                b.setText(tabInfo.title);
            }
            updateTabStyles(selectedTab);
        }

        // Arguments reach the controller's extras only when they carry personId and both the
        // controller and its extras exist.
        if (controller != null && ((ForkedViewController) controller).extras != null && args.containsKey("personId")) {
            ((ForkedViewController) controller).extras.putAll(args);
        }
    }

    @Override
    public final void refreshViewContent() {
        if (tabBar != null && model != null && model instanceof ProfileTabEntity) {
            ProfileTabEntity pte = (ProfileTabEntity) model;
            // The tab bar is hidden here but never shown again by this method.
            if (!pte.hasTabs())
                tabBar.setVisibility(View.GONE);
        }
        super.refreshViewContent();
    }

    @Override
    public final void onChildDismissed() {
        stopLoader();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Because tabArgs is a copy, the later writes from updateTabArgs do not touch params
        // itself.
        if (params != null) tabArgs = new Bundle(params);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setupViews(View view) {
        super.setupViews(view);
        ViewGroup viewTitleContainer = view.findViewById(R.id.view_title_container);
        // -1 is MATCH_PARENT, so the title container's first child is stretched to full width.
        viewTitleContainer.getChildAt(0).getLayoutParams().width = -1;
    }
}
