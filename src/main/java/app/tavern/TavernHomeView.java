/*
 * Builds the tavern's home menu as a locked list and routes each tapped entry to the screen it
 * opens. When the view is shown, it asks TavernAsyncService for the tavern home menu, stores the
 * result as the model and refreshes the items. loadItems then rebuilds the entries from the
 * model's show flags. Each ListItem carries a reward id, and onItemClicked switches on that id to
 * pick the async service and the target view. A static flag makes the scroll step in onRefreshUi
 * run only once and not once per instance.
 */
package app.tavern;

import android.view.View;

import java.io.Serializable;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity.FyberInfo;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity.TavernMenuItem;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity.WheelMenuItem;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.service.evderix.EvderixAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.LockedListFragment;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsView;

import app.ads.AdManager;
import app.dailyquests2.SpinListener;
import app.fyber.FyberRewardFragment;
import app.evderix.upgrade.EvderixPurchaseTabs;
import app.lock.WelleViaManager;
import app.premium2.TenHoursIncomeView;
import session.VillageSessionState;
import app.tavern.controller.TavernHomeController;

public class TavernHomeView extends LockedListFragment<TavernHomeMenuEntity, TavernHomeController> {

    /**
     * Static, so every instance shares it; once the first onRefreshUi sets it to true, later views
     * skip the initial scroll.
     */
    public static boolean initialized;

    /**
     * Reused on every loadItems call and cleared first, so entries are not duplicated across
     * refreshes.
     */
    public final LinkedList<ListItem> menuItems = new LinkedList<>();

    @Override
    public final String getTitle() {
        return getStringRes(R.string.view_title_tavern);
    }

    @Override
    public final LockedRewardsHelper createLockedRewards() {
        // Each call returns a new TavernHomeRewardProvider bound to this view;
        // createWelleViaManager builds a separate one the same way.
        return new TavernHomeRewardProvider(this);
    }

    @Override
    public final void onItemClicked(View view, int itemId, ListItem listItem) {
        super.onItemClicked(view, itemId, listItem);
        // Disabling the layout stops further taps while a request is pending; ids 1 to 6 leave it
        // disabled here, and only the default branch turns it back on.
        disableLayout();
        // The reward id is the fourth ListItem argument set in loadItems: 1 ten-hour production, 2
        // daily quests, 3 wheel of fortune, 4 game of luck, 5 video, 6 noble tokens.
        switch (listItem.rewardId) {
            case 1:
                AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class,
                        new AsyncServiceCallbackForView(controller.listener, TenHoursIncomeView.class).setMode(2))
                        .loadTenHoursIncome();
                break;
            case 2:
                AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class,
                        new AsyncServiceCallbackForView(controller.listener, DailyQuestsView.class).setMode(2))
                        .load();
                break;
            case 3:
                AsyncServiceFactory.createAsyncService(WheelOfFortuneAsyncService.class,
                        new AsyncServiceCallbackForView(controller.listener, SpinListener.class).setMode(2))
                        .load();
                break;
            case 4:
                AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                        new AsyncServiceCallbackForView(controller.listener, TavernTabsView.class).setMode(2))
                        .loadBuyTickets(2);
                break;
            case 5:
                AsyncServiceFactory.createAsyncService(FyberAsyncService.class,
                        new AsyncServiceCallbackForView(controller.listener, FyberRewardFragment.class, null))
                        .loadFyberData(1, 1, "8.0.50", AdManager.advertisingId);
                break;
            case 6:
                AsyncServiceFactory.createAsyncService(EvderixAsyncService.class,
                        new AsyncServiceCallbackForView(controller.listener, EvderixPurchaseTabs.class).setMode(2))
                        .loadPurchase();
                break;
            default:
                enableLayout();
                break;
        }
    }

    @Override
    public final WelleViaManager createWelleViaManager() {
        return new TavernHomeRewardProvider(this);
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // The callback replaces the model only when the result is a TavernHomeMenuEntity; any
        // other result is ignored and leaves the previous model and items unchanged.
        AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                new AbstractAsyncServiceCallback(null) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (entity instanceof TavernHomeMenuEntity) {
                            TavernHomeView.this.model = (TavernHomeMenuEntity) entity;
                            refreshItems();
                        }

                    }
                }).loadTavernHomeMenu();
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        int villageType = VillageSessionState.getInstance().villageType;
        // Only the first display scrolls to the item matching the current village type.
        if (!initialized) {
            // A village type not listed here leaves the scroll position alone, but the flag below
            // is still set, so no later refresh scrolls either.
            switch (villageType) {
                case 1113:
                    scrollToItem(0);
                    break;
                case 2601:
                    scrollToItem(4);
                    break;
                case 2620:
                    scrollToItem(3);
                    break;
                case 2901:
                    scrollToItem(2);
                    break;
            }
            initialized = true;
        }
    }

    @Override
    public final void onMenuItemClick(View view, int itemId, Object listItem) {
        // Casts to ListItem, so an object of any other type throws ClassCastException here.
        onItemClicked(view, itemId, (ListItem) listItem);
    }

    @Override
    public final Object[] loadItems() {
        menuItems.clear();
        // The ten-hour production entry is always added, always first, and as a plain ListItem,
        // whatever the model holds.
        menuItems.add(new ListItem(R.string.premium_10_hour_production,
                R.drawable.img_home_10_hour_production, 0, 1));

        // Each optional entry appears only when the model returns a non-null item whose isShow is
        // true; the model is cast without a null check, so it must be set before loadItems runs.
        TavernMenuItem meldeNor = ((TavernHomeMenuEntity) model).getNobleTokens();
        if (meldeNor != null && meldeNor.isShow()) {
            android.support.v4.media.ListItemsAndBundles.addLockedListItem(R.string.black_market_subtab_meldenor, R.drawable.tavern_home_icon_evderix,
                    0, 6, menuItems);
        }

        WheelMenuItem wheelOfFortune = ((TavernHomeMenuEntity) model).getWheelOfFortune();
        if (wheelOfFortune != null && wheelOfFortune.isShow()) {
            // The third argument is the number of spins left, but only when a notification is
            // flagged; otherwise it is 0.
            android.support.v4.media.ListItemsAndBundles.addLockedListItem(R.string.title_wheel_of_fortune, R.drawable.tavern_home_icon_wheel,
                    wheelOfFortune.hasNotification() ? wheelOfFortune.getSpinLeft() : 0, 3, menuItems);
        }

        TavernMenuItem dailyQuests = ((TavernHomeMenuEntity) model).getDailyQuest();
        if (dailyQuests != null && dailyQuests.isShow()) {
            // With a notification the third argument is a fixed constant and not a count; without
            // one it is 0.
            android.support.v4.media.ListItemsAndBundles.addLockedListItem(R.string.view_title_daily_quests, R.drawable.tavern_home_icon_dailyquests,
                    dailyQuests.hasNotification() ? 0xFFEA2883 : 0, 2, menuItems);
        }

        TavernMenuItem gameOfLuck = ((TavernHomeMenuEntity) model).getGameOfLuck();
        if (gameOfLuck != null && gameOfLuck.isShow()) {
            android.support.v4.media.ListItemsAndBundles.addLockedListItem(R.string.game_of_luck, R.drawable.tavern_home_icon_gameofluck,
                    gameOfLuck.hasNotification() ? 0xFFEA2883 : 0, 4, menuItems);
        }

        FyberInfo fyber = ((TavernHomeMenuEntity) model).getFyberInfo();

        // The video entry also needs the ad-platform feature for the build's store.
        if (fyber != null && fyber.isCanView()) {
            if (ReleaseConfigurations.store.isFeatureSupported(ReleaseConfigurations.Feature.AD_PLATFORM))
                android.support.v4.media.ListItemsAndBundles.addLockedListItem(R.string.fyber_title, R.drawable.home_video,
                        fyber.getVideoAmount() > 0 ? fyber.getVideoAmount() : 0, 5, menuItems);
        }

        // The array keeps insertion order: production, noble tokens, wheel, daily quests, game of
        // luck, video, with hidden entries left out.
        return menuItems.toArray(new ListItem[menuItems.size()]);
    }
}
