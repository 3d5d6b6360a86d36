/*
 * Builds the tavern home menu from a TavernHomeMenuEntity and routes item clicks to the matching
 * screen. loadItems always puts the ten-hour production entry first. It then adds each optional
 * entry that the entity marks as shown, tagging each with a number from 1 to 6. onItemClicked
 * switches on that number to start the async service whose callback opens the target fragment.
 * onViewShown reloads the menu entity and refreshes the list, and onRefreshUi highlights one
 * entry, chosen from the current quest data, on the first refresh only.
 */
package app.tavern2;

import app.services.ServiceAdapter;

import android.view.View;

import app.wheel.WheelOfFortuneFragment;

import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;

import jaldevo.MeldeNorMarketFragment;

import java.io.Serializable;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.service.evderix.EvderixAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;

import fyber.video.FyberVideoFragment;

import wellevia.WelleViaCallbacks;

import app.tavern.controller.TavernHomeController;

import tutorial.QuestData;

public class TavernHomeView extends BaseListFragment2<TavernHomeMenuEntity, TavernHomeController> {

	/**
	 * Static, so it is shared by every instance; once set, no later refresh highlights an entry.
	 */
	public static boolean initialTabApplied;
	public final LinkedList<ListItem> menuItems = new LinkedList<>();
	
	@Override
	public Object[] loadItems() {
		// Cleared first so that repeated loads don't duplicate entries.
		menuItems.clear();
		menuItems.add(new ListItem(R.string.premium_10_hour_production, R.drawable.img_home_10_hour_production, 0, 1));
		final TavernHomeMenuEntity.TavernMenuItem evderix = model.getNobleTokens();
		if(evderix != null && evderix.isShow()){
			ServiceAdapter.addEntry(R.string.black_market_subtab_meldenor, R.drawable.tavern_home_icon_evderix, 0, 6, menuItems);
		}
		final TavernHomeMenuEntity.WheelMenuItem wheel = model.getWheelOfFortune();
		if(wheel != null && wheel.isShow()){
			// The count is the number of spins left only when the wheel has a notification,
			// otherwise 0; for example, 3 spins without a notification gives 0.
			ServiceAdapter.addEntry(R.string.title_wheel_of_fortune, R.drawable.tavern_home_icon_wheel, wheel.hasNotification() ? wheel.getSpinLeft() : 0, 3, menuItems);
		}
		final TavernHomeMenuEntity.TavernMenuItem dailyQuest = model.getDailyQuest();
		if(dailyQuest != null && dailyQuest.isShow()){
			ServiceAdapter.addEntry(R.string.view_title_daily_quests, R.drawable.tavern_home_icon_dailyquests, dailyQuest.hasNotification() ? 0xffea2883 : 0, 2, menuItems);
		}
		final TavernHomeMenuEntity.TavernMenuItem gameOfLuck = model.getGameOfLuck();
		if(gameOfLuck != null && gameOfLuck.isShow()){
			ServiceAdapter.addEntry(R.string.game_of_luck, R.drawable.tavern_home_icon_gameofluck, gameOfLuck.hasNotification() ? 0xffea2883 : 0, 4, menuItems);
		}
		final TavernHomeMenuEntity.FyberInfo fyber = model.getFyberInfo();
		// Added only when the entity allows viewing and the store configuration supports the ad
		// platform feature.
		if(fyber != null && fyber.isCanView() && ReleaseConfigurations.store.isFeatureSupported(ReleaseConfigurations.Feature.AD_PLATFORM)){
			// A non-positive video amount becomes 0: for example, -1 gives 0 while 4 stays 4.
			ServiceAdapter.addEntry(R.string.fyber_title, R.drawable.home_video, fyber.getVideoAmount() > 0 ? fyber.getVideoAmount() : 0, 5, menuItems);
		}
		final ListItem items[] = new ListItem[menuItems.size()];
		menuItems.toArray(items);
		return items;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClicked(View view, int position, ListItem item) {
		super.onItemClicked(view, position, item);
		// The layout is disabled before any request is made; the default case re-enables it
		// because no request starts for an unknown index.
		disableLayout();
		final TavernHomeController controller = (TavernHomeController) this.controller;
		switch (item.rewardIndex) {
			case 1:
				AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class, new AsyncServiceCallbackForView(controller.callback, TenHoursIncomeView.class).setMode(2)).loadTenHoursIncome();
				break;
			case 2:
				AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class, new AsyncServiceCallbackForView(controller.callback, DailyQuestsFragment.class).setMode(2)).load();
				break;
			case 3:
				AsyncServiceFactory.createAsyncService(WheelOfFortuneAsyncService.class, new AsyncServiceCallbackForView(controller.callback, WheelOfFortuneFragment.class).setMode(2)).load();
				break;
			case 4:
				AsyncServiceFactory.createAsyncService(TavernAsyncService.class, new AsyncServiceCallbackForView(controller.callback, TavernTicketsView.class).setMode(2)).loadBuyTickets(2);
				break;
			case 5:
				// Unlike the other cases, this callback takes an extra null argument and sets no
				// mode.
				final FyberAsyncService service = AsyncServiceFactory.createAsyncService(FyberAsyncService.class, new AsyncServiceCallbackForView(controller.callback, FyberVideoFragment.class, null));
				service.loadFyberData(1, 1, "8.0.55", 4);
				break;
			case 6:
				AsyncServiceFactory.createAsyncService(EvderixAsyncService.class, new AsyncServiceCallbackForView(controller.callback, MeldeNorMarketFragment.class).setMode(2)).loadPurchase();
				break;
		default:
			enableLayout();
			break;
		}
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.view_title_tavern);
	}
	
	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		final QuestData data = QuestData.getInstance();
		// Only runs once, because the flag is set after the switch even when no case matches.
		if (!initialTabApplied) {
			switch (data.method) {
			case 2601:
				highlightItemAt(4);
				break;
			case 2620:
				highlightItemAt(3);
				break;
			case 2901:
				highlightItemAt(2);
				break;
			case 1113:
				highlightItemAt(0);
				break;
			default:
				break;
			}
			initialTabApplied = true;
		}
	}

	@Override
	public WelleViaCallbacks createWelleViaManager() {
		return new TavernHomeRewards(this);
	}

	@Override
	public BaseListFragment2<TavernHomeMenuEntity, TavernHomeController>.LockedFeatureHelper createLockedFeatureHelper() {
		return new TavernHomeRewards(this);
	}

	@Override
	public void onViewShown() {
		super.onViewShown();
		// The callback ignores any result that is not a TavernHomeMenuEntity, which leaves the
		// current model and list unchanged.
		AsyncServiceFactory.createAsyncService(TavernAsyncService.class, new AbstractAsyncServiceCallback(null) {
			@Override
			@SuppressWarnings("unchecked")
			public <E extends Serializable> void onServiceResult(E result) {
				if (result instanceof TavernHomeMenuEntity) {
					setModel(TavernHomeView.this, (TavernHomeMenuEntity) result);
					TavernHomeView.this.refreshData2();
				}
			}
		}).loadTavernHomeMenu();
	}

	/**
	 * Assigns the given view's model field; the anonymous callback in onViewShown calls it before
	 * refreshing.
	 */
	static void setModel(TavernHomeView view, TavernHomeMenuEntity data) {
		view.model = data;
	}
}
