/*
 * Hosts the daily quests screen as three tabs in a fixed order: economic quests, military quests
 * and prizes. Tab buttons get their labels by inspecting each child's type. After the base
 * refresh, quest data may be forwarded to WappierTracker as events when several build and tracker
 * conditions hold.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import app.tracking.WappierTracker;
import app.wheel.DailyQuestsPrizesFragment;

import quests.ForkedDailyQuestsView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

@ViewForked(ForkedDailyQuestsView.class)
public class DailyQuestsView extends TabHostFragment {
    @Override
    public final String getTitle() {
        return getStringRes(R.string.view_title_daily_quests);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // A new tab list is created each time an adapter is built, so tab children are not shared
        // between adapters.
        return new TabAdapter(createTabs()) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                // The prizes label is the default for any child that is not a quest items tab. Any
                // quest tab type other than ECONOMIC is labelled military.
                int strResId = R.string.tab_title_daily_quests_prizes;
                if (tabChild instanceof DailyQuestsItemsTabView) {
                    DailyQuestsItemsTabView dailyQuestsItemsTabView = (DailyQuestsItemsTabView) tabChild;
                    if (dailyQuestsItemsTabView.type == DailyQuestsItemsTabView.Type.ECONOMIC) {
                        strResId = R.string.tab_title_daily_quests_economic;
                    } else {
                        strResId = R.string.tab_title_daily_quests_military;
                    }
                }
                return createTabButton(getStringRes(strResId));
            }
        };
    }

    @Override
    public final void refreshData() {
        // The base refresh runs first so that the model checked below is the current one.
        super.refreshData();
        // The instanceof test already rejects null, and a model of any other type skips tracking.
        if(model!=null && model instanceof DailyQuestsEntity){
            DailyQuestsEntity dailyQuestsEntity = (DailyQuestsEntity) model;
            // Tracking runs only when the GOOGLE_PLAY store constant equals KINGDOMS, the tracker
            // is enabled and its otherEvents list exists.
            if (ReleaseConfigurations.Store.GOOGLE_PLAY
                    .equals(ReleaseConfigurations.Store.KINGDOMS) &&
                    WappierTracker.otherEvents != null &&
                    dailyQuestsEntity != null &&
                    WappierTracker.enabled) {
                // Economic events are collected into a new list, starting from null. Military
                // events are then added to that result, which is sent only if it is not null.
                ArrayList<EventEntity.Event> finalEventsList = WappierTracker.collectQuestEvent(dailyQuestsEntity.getEconomicQuests(),"DAILY_TASKS_ECONOMY", null);
                finalEventsList = WappierTracker.collectQuestEvent(dailyQuestsEntity.getMilitaryQuests(),"DAILY_TASKS_MILITARY", finalEventsList);

                if (finalEventsList!=null) {
                    WappierTracker.sendTrackedData(finalEventsList);
                }
            }
        }
    }

    /**
     * The list order becomes the tab and button order. Each quest tab's type is set before it is
     * added, because createButtonFor reads it.
     */
    public List<TabChild<? extends Serializable, ? extends Presenter>> createTabs() {
        List<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>();
        DailyQuestsItemsTabView economic = new DailyQuestsItemsTabView();
        economic.type = DailyQuestsItemsTabView.Type.ECONOMIC;
        tabs.add(economic);
        DailyQuestsItemsTabView military = new DailyQuestsItemsTabView();
        military.type = DailyQuestsItemsTabView.Type.MILITARY;
        tabs.add(military);
        DailyQuestsPrizesFragment prizes = new DailyQuestsPrizesFragment();
        tabs.add(prizes);
        return tabs;
    }

}
