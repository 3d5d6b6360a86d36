/*
 * Builds the tavern's main menu as a list of icon entries and sends taps on them to the
 * controller. loadItems reads the TavernHomeMenuEntity model and always adds the 10-hour
 * production entry. It adds the wheel, daily-quest, game-of-luck and video entries only when the
 * model marks them visible, and tags each entry with a numeric id. onItemClick switches on that id
 * to choose the controller call, and the lock adapter maps ids 2 and 3 to level-unlocked features.
 * onRefreshUi highlights the first row at most once per process when the navigation state asks for
 * it.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.tavern.MiscOffersController;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.view.ListScreen;
import org.pelrirel.android.v6.questnavigation.NavigationData;
import org.pelrirel.android.v6.util.LevelsReward;

public class TavernHomeView extends ListScreen {

    /**
     * Static, so every instance shares it and it survives recreating the screen; nothing in this
     * class resets it, so the highlight in onRefreshUi happens at most once.
     */
    public static boolean wasShown;

    /**
     * Reused across calls; loadItems clears it first so repeated loads don't stack duplicate
     * entries.
     */
    private List<ListItem> menuItems = new LinkedList<ListItem>();

    @Override
    public final LockStateListener createWelleViaManager() {
        // Gives the base class the same lock-aware adapter that createLockAdapter builds.
        return createLockAdapter();
    }

    @Override
    public final ListItem[] loadItems() {
        menuItems.clear();
        menuItems.add(new ListItem(R.string.premium_10_hour_production,
                R.drawable.img_home_10_hour_production, 1));
        TavernHomeMenuEntity.WheelMenuItem wofMenuItem = ((TavernHomeMenuEntity) model).wheelOfFortune;
        if (wofMenuItem != null && wofMenuItem.show) {
            // The counter shows only when a notification is pending; for example, spinLeft 3 with
            // hasNotification false yields 0.
            int spinsLeft = wofMenuItem.hasNotification ? wofMenuItem.spinLeft : 0;
            menuItems.add(new ListItem(R.string.title_wheel_of_fortune,
                    R.drawable.tavern_home_icon_wheel, spinsLeft, 3));
        }
        TavernHomeMenuEntity.TavernMenuItem dqMenuItem = ((TavernHomeMenuEntity) model).dailyQuest;
        if (dqMenuItem != null && dqMenuItem.show) {
            // The third ListItem argument carries a fixed colour value when a notification is
            // pending, and 0 otherwise.
            int color = dqMenuItem.hasNotification ? 0xFFEA2883 : 0x0;
            menuItems.add(new ListItem(R.string.view_title_daily_quests,
                    R.drawable.tavern_home_icon_dailyquests, color, 2));
        }
        TavernHomeMenuEntity.TavernMenuItem gameOfLuckMenuItem =
                ((TavernHomeMenuEntity) model).gameOfLuck;
        if (gameOfLuckMenuItem != null && gameOfLuckMenuItem.show) {
            int color = gameOfLuckMenuItem.hasNotification ? 0xFFEA2883 : 0x0;
            menuItems.add(new ListItem(R.string.game_of_luck,
                    R.drawable.tavern_home_icon_gameofluck, color, 4));
        }
        TavernHomeMenuEntity.FyberInfo fyberInfo = ((TavernHomeMenuEntity) model).fyberInfo;
        if( fyberInfo != null && fyberInfo.canView ) {
            // Negative counts are clamped, so videoAmount -2 gives 0 while 4 stays 4.
            int amount = fyberInfo.videoAmount > 0 ? fyberInfo.videoAmount : 0;
            menuItems.add(new ListItem(R.string.fyber_title, R.drawable.home_video, amount, 5));
        }
        // Because the array is sized exactly, toArray fills and returns it instead of allocating
        // another one.
        ListItem[] items = new ListItem[menuItems.size()];
        items = menuItems.toArray(items);
        return items;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.view_title_tavern);
    }

    /**
     * Untyped overload that casts and forwards to the ListItem version, so both entry points share
     * one dispatch.
     */
    protected final void onItemClick(View view, int position, Object item) {
        onItemClick(view, position, (ListItem) item);
    }

    @Override
    public final void onItemClick(View view, int position, ListItem item) {
        super.onItemClick(view, position, item);
        // Disabled before dispatching so a second tap can't start another transition; the default
        // branch re-enables it because no screen opens for an unknown id.
        disableLayout();
        // The ids must match those assigned in loadItems: 1 production, 2 daily quests, 3 wheel, 4
        // game of luck (ticket purchase), 5 video offers.
        switch (item.itemId) {
        case 1:
            ((MiscOffersController) this.controller)
                    .showPremiumIncome();
            break;
        case 2:
            ((MiscOffersController) this.controller).showDailyQuests();
            break;
        case 3:
            ((MiscOffersController) this.controller)
                    .showWheelOfFortune();
            break;
        case 4:
            ((MiscOffersController) this.controller).showTavernBuyTickets();
            break;
        // Video offers load with the application instance rather than with this screen.
        case 5:
            ((MiscOffersController) this.controller).loadFyberOffers(PelriRelV6App.getInstance());
            break;
        default:
            enableLayout();
            break;
        }
    }

    @Override
    public final ListScreen<TavernHomeMenuEntity, MiscOffersController>.LockAwareAdapter createLockAdapter() {
        // The base class asks getFeature for each item id to find which level reward gates that
        // item.
        return new LockAwareAdapter() {
            @Override
            public final LevelsReward getFeature(int id) {
                LevelsReward m = null;
                switch (id) {
                case 2:
                    m = LevelsReward.DAILY_QUESTS;
                    break;
                case 3:
                    m = LevelsReward.WHEEL_OF_FORTUNE;
                    break;
                // Items with no gating feature (ids 1, 4, 5 and any other id) get null.
                default:
                    break;
                }
                return m;
            }
        };
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        NavigationData navigationData = NavigationData.getInstance();
        // highlight the first item once when navigated here
        if (navigationData.navMethod == 1113
                && !wasShown) {
            highlightItem(0);
            wasShown = true;
        }
    }
}
