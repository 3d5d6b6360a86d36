/*
 * Daily quests host screen with three tabs in a fixed order: economic quests, military quests,
 * then prizes. Both quest tabs use the same view class and differ only by their type field, which
 * is set before the tab is added. The tab adapter takes each tab button's title from that type.
 * Any view that is not a quest items view gets the prizes title.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class DailyQuestsFragment extends TabHostFragment {

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>();

        DailyQuestsItemsTabView economicTab = new DailyQuestsItemsTabView();
        // The type is set right after construction; loadItems and the header image read it to
        // choose between the military and economic data.
        economicTab.type = DailyQuestsItemsTabView.Type.ECONOMIC;
        tabs.add(economicTab);

        DailyQuestsItemsTabView militaryTab = new DailyQuestsItemsTabView();
        militaryTab.type = DailyQuestsItemsTabView.Type.MILITARY;
        tabs.add(militaryTab);

        // The prizes tab has no type. createTabView gives it the prizes title because it is not a
        // quest items view.
        tabs.add(new DailyQuestsPrizesTabView());

        return new TabHostFragment.TabAdapter(tabs) {
            @Override
            public final View createTabView(
                    PopupView<? extends Serializable, ? extends Controller> popupView) {
                int titleId;
                if (popupView instanceof DailyQuestsItemsTabView) {
                    DailyQuestsItemsTabView tabView = (DailyQuestsItemsTabView) popupView;
                    // Any type other than ECONOMIC, which here means MILITARY, gets the military
                    // title.
                    if (tabView.type == DailyQuestsItemsTabView.Type.ECONOMIC) {
                        titleId = R.string.tab_title_daily_quests_economic;
                    } else {
                        titleId = R.string.tab_title_daily_quests_military;
                    }
                } else {
                    titleId = R.string.tab_title_daily_quests_prizes;
                }
                // Uses the outer fragment's string and button helpers, since the adapter is an
                // anonymous inner class.
                String tabTitle = DailyQuestsFragment.this.getStringRes(titleId);
                Button tab = DailyQuestsFragment.this.createTabButton(tabTitle);
                return tab;
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.view_title_daily_quests);
    }
}
