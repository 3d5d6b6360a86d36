/*
 * Hosts a person's profile screen as tabs: a profile tab, plus governor and general tabs unless
 * the launch arguments mark the person as a baby or pending to court. Launch params are copied
 * into savedArgs in onCreate and merged again by updateTabsWithArgs, and getTabInfo reads tab
 * icons from savedArgs when building or relabelling tab buttons. updateModel puts left and right
 * arrows on the title when the loaded entity has both a next and a previous person. closeView and
 * refreshData consult savedArgs and the model to decide how to leave and whether the tab bar stays
 * visible.
 */
package app.meldenor.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity;

import app.mvc.model.Presenter;
import app.mvc.model.ViewPresenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class MeldeNorProfileFragment extends TabHostFragment {

    /**
     * Arguments shared by tab creation, tab labels and closeView; replaced by a copy of params in
     * onCreate.
     */
    public Bundle savedArgs = new Bundle();
    @Override
    public final String getTitleText() {
        return getStringRes(R.string.great_pl_profile_view_title);
    }

    public final void updateTabsWithArgs(Bundle params) {
        savedArgs.putAll(params);
        int tabCount = adapter.tabs.size();
        // Relabelling happens only with more than one tab. Each button is found by its index tag,
        // and an icon id of -1 clears the end drawable.
        if (tabCount > 1) {
            for (int i = tabCount - 1; i >= 0; --i) {
                TabInfo tabInfo = getTabInfo(adapter.getTab(i));
                Button button = (Button) tabBarLayout.findViewWithTag(i);
                if (tabInfo.iconResId == -1) {
                    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, tabInfo.iconResId, 0);
                }
                button.setText(tabInfo.title);
            }
            // Re-highlights the selected tab after its button was rewritten.
            highlightTab(selectedIndex);
        }
        // The params also reach the controller's view arguments, but only when they contain a
        // person id and the controller has an arguments bundle.
        if (controller != null && ((ViewPresenter) controller).viewArguments != null
                && params.containsKey("personId")) {
            ((ViewPresenter) controller).viewArguments.putAll(params);
        }
    }

    @Override
    public final void updateModel(Serializable result) {
        super.updateModel(result);
        if (result instanceof ProfileTabEntity) {
            ProfileTabEntity entity = (ProfileTabEntity) result;
            // Arrows need both neighbouring ids to be positive. For a profile the person must also
            // be one's own, alive, and either in court or a family member. Example: next 7 and
            // prev 0 clears them.
            if (entity.getNextPersonId() > 0 && entity.getPrevPersonId() > 0 && entity.isOwnPerson() && !entity.isDead() && (entity.isInCourt() || entity.isFamilyMember())) {
                viewTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_arrow_left, 0, R.drawable.img_arrow_right, 0);
            } else {
                viewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }


        } else if (result instanceof GeneralGovernorTabEntity) {
            GeneralGovernorTabEntity entity = (GeneralGovernorTabEntity) result;
            if (entity.getNextPersonId() > 0 && entity.getPrevPersonId() > 0) {
                viewTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_arrow_left, 0, R.drawable.img_arrow_right, 0);
            } else {
                viewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

    }

    @Override
    public final void onLanguageChanged() {
        // Language changes are handled by refreshData, which also reapplies the tab bar rule.
        refreshData();
    }

    @Override
    public final TabAdapter createTabAdapter() {
        List<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>();
        MeldeNorProfileTab tab = new MeldeNorProfileTab();
        tab.args = this;
        tab.pendingArgs = this;
        tab.loader = this;
        tabs.add(tab);
        // Governor and general tabs are added only when neither isBaby nor isPendingToCourt is
        // true; missing keys read as false, so a bundle without them yields all three tabs.
        if (savedArgs != null) {
            boolean isBaby = savedArgs.getBoolean("isBaby");
            boolean isPendingToCourt = savedArgs.getBoolean("isPendingToCourt");
            if (!isBaby && !isPendingToCourt) {
                AbstractGeneralGovernorTabView tab2 = new GovernorTabFragment();
                tab2.tabFragment =this;
                tab2.secondTabFragment = this;
                tabs.add(tab2);
                AbstractGeneralGovernorTabView tab3 = new GeneralTabFragment();
                tab3.tabFragment = this;
                tab3.secondTabFragment = this;
                tabs.add(tab3);
            }
        }
        return new TabAdapter(tabs) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> fragment) {
                TabInfo info = getTabInfo(fragment);
                // Each button's icon and title come from the same getTabInfo used when
                // relabelling.
                return MeldeNorProfileFragment.this.createTabButtonWithIcon(info.iconResId, info.title);
            }
        };
    }

    public final TabInfo getTabInfo(TabChild<? extends Serializable, ? extends Presenter> fragment) {
        TabInfo info = new TabInfo();
        // -1 stands for no icon here. The last branch covers every tab that is neither a profile
        // nor a governor tab.
        info.iconResId = -1;
        if (fragment instanceof MeldeNorProfileTab) {
            info.title = getStringRes(R.string.great_pl_profile_tab_title);
        } else if (fragment instanceof GovernorTabFragment) {
            info.title = getStringRes(R.string.great_pl_governor_tab_title);
            info.iconResId = savedArgs.containsKey("governorTabImg") ? savedArgs.getInt("governorTabImg") : -1;
        } else {
            info.title = getStringRes(R.string.great_pl_general_tab_title);
            info.iconResId = savedArgs.containsKey("generalTabImg") ? savedArgs.getInt("generalTabImg") : -1;
        }
        return info;
    }

    @Override
    public final boolean isPremiumEnabled() {
        return false;
    }

    @Override
    public final void closeView() {
        // Only the presence of the key is checked, not its value; with it the screen returns to
        // the dispatcher instead of the normal close.
        if (savedArgs != null && savedArgs.containsKey("dismiss_back_buttton")) {
            returnToDispatcher();
        } else {
            super.closeView();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (params != null) {
            // Copied before super.onCreate, so savedArgs already holds the params while the base
            // class creates.
            savedArgs = new Bundle(params);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Title and icon for one tab button, with iconResId of -1 when there is no icon.
     */
    public static final class TabInfo {
        public String title;
        public int iconResId;
    }

    @Override
    public final void initViewLayout(View view) {
        super.initViewLayout(view);
        final ViewGroup titleLayout = (ViewGroup) view.findViewById(R.id.view_title_container);
        final ViewGroup.LayoutParams params = titleLayout.getChildAt(0).getLayoutParams();
        // Stretches the first child of the title container to full width by changing its params
        // object in place.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final void refreshData() {
        // Hides the tab bar when the loaded profile is not the user's own person; this method only
        // hides it and never shows it again.
        if (tabBarLayout != null && model != null && model instanceof ProfileTabEntity && !((ProfileTabEntity) model).isOwnPerson()) {
            tabBarLayout.setVisibility(View.GONE);
        }
        super.refreshData();
    }
}
