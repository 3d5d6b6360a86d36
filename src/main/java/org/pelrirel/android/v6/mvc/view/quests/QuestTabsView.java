/*
 * Builds a tab strip of quest lists with one QuestsFragment per tab, numbered from 1, and a
 * seventh tab only when isGooglePlayStore is true. The adapter picks each tab button's icon from
 * that tab number. On each UI refresh, the model's available tabs decide which buttons are hidden,
 * and tabs found in both the available and completed arrays are marked selected. After the first
 * refresh, a change in the model's active tab switches the shown tab; activeTab and initialized
 * carry this state between refreshes.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.util.StoreUtils;

public class QuestTabsView extends TabHostFragment {

    /**
     * Fixed once, when the class loads, so the tab count cannot change while the process runs.
     */
    private static final int TAB_COUNT = StoreUtils.isGooglePlayStore() ? 7 : 6;
    private int activeTab;
    private boolean initialized;

    private List<PopupView<? extends Serializable, ? extends Controller>> tabs;

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        tabs = new ArrayList<>();
        // Tab numbers are 1-based, so tab i owns tabBar child i - 1.
        for (int i = 1; i <= TAB_COUNT; i++) {
            QuestsFragment tabView = new QuestsFragment();
            tabView.tabIndex = i;
            tabs.add(tabView);
        }
        TabAdapter adapter = new TabAdapter(tabs) {

            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> view) {
                QuestsFragment tabView = (QuestsFragment) view;

                int iconRes;
                switch (tabView.tabIndex) {
                    case 1: iconRes = R.drawable.quests_medal_selector;break;
                    case 2: iconRes = R.drawable.quests_shield_selector;break;
                    case 3: iconRes = R.drawable.quests_hammer_selector;break;
                    case 4: iconRes = R.drawable.quests_throne_selector;break;
                    case 5: iconRes = R.drawable.quests_friends_selector;break;
                    case 6: iconRes = R.drawable.quests_diamond_selector;break;
                    // The default case catches tab 7, which exists only on the Google Play store.
                    default: iconRes = R.drawable.quests_global_selector;break;
                }
                Button tabButton = createTabButtonWithIcon(null, iconRes);
                return tabButton;
            }
        };
        return adapter;
    }

    @Override
    public final void onChildLayoutReady(View container) {
        super.onChildLayoutReady(container);
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();

        QuestsEntity questsModel = (QuestsEntity) model;
        QuestsEntity.QuestsList questsList = questsModel.questsList;
        Integer[] availableTabsIndexes = questsList.availableTabs;
        Integer[] completedQuestsTabs = questsList.completedQuestsTabs;

        List<Integer> availableTabsList =
                new ArrayList<>(Arrays.asList(availableTabsIndexes));
        // This loop only hides buttons and never makes one visible again.
        for (int i = 1; i <= TAB_COUNT; i++) {
            if(tabBar.getChildAt(i - 1) != null
                    && !availableTabsList.contains(i)) {
                tabBar.getChildAt(i - 1).setVisibility(View.GONE);
            }
        }
        if (StoreUtils.isGooglePlayStore()) {
            // Child 6 is tab 7, so on the Play store it stays visible even when availableTabs
            // omits it.
            tabBar.getChildAt(6).setVisibility(View.VISIBLE);
        }

        // The model's activeTab is 1-based, while onTabResult takes a 0-based index; for example,
        // activeTab 3 opens child 2.
        if (activeTab != questsModel.activeTab && initialized) {
            activeTab = questsModel.activeTab;
            onTabResult(questsModel.activeTab - 1, model);
        }
        // The first refresh only marks initialization and records the model's active tab. It
        // replaces no content.
        if (!initialized) {
            initialized = true;
            activeTab = questsModel.activeTab;
        }
        markCompletedTabs(availableTabsIndexes, completedQuestsTabs);
    }

    /**
     * True only when all three hold: the build is for the Play store, there are no completed tabs
     * (null or empty), and the configured store is KINGDOMS.
     */
    private static boolean shouldSelectLastTab(QuestsEntity questsModel) {
        return StoreUtils.isGooglePlayStore() && (questsModel.completedQuestsTabs == null
                || questsModel.completedQuestsTabs.length == 0) &&
                ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.KINGDOMS);
    }

    public static int getActiveTabIndex(QuestsEntity questsEntity) {
        // Always returns a 0-based index; on the Play store the last tab is 7 - 1 = 6, otherwise
        // activeTab 2 gives 1.
        return shouldSelectLastTab(questsEntity) ? TAB_COUNT - 1 : questsEntity.activeTab - 1;
    }

    private void markCompletedTabs(Integer[] availableTabsIndexes,
                                   Integer[] completedQuestsTabs) {
        // A button is marked only if its number is in both arrays; a null completed array marks
        // nothing.
        for (int index : availableTabsIndexes) {
            if (completedQuestsTabs != null) {
                for (int completedIndex : completedQuestsTabs) {
                    if (index == completedIndex) {
                        tabBar.getChildAt(completedIndex - 1).setSelected(true);
                    }
                }
            }
        }
    }

    @Override
    public final boolean isRtl() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.quests_title);
    }
}
