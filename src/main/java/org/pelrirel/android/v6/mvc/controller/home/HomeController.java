/*
 * Turns home-screen navigation requests into asynchronous service calls. Most methods do the same
 * three things: build a callback bound to a target view class, possibly with a Bundle of
 * arguments; get a service from AsyncServiceFactory; and start one request whose result goes to
 * that callback. Some methods skip the request and hand controllerCallback a ViewAndModel with a
 * null model. Others override onServiceResult to pick a different screen, chain a second request,
 * or route the result to updateListener2 or a caller's listener instead. Both of those fields are
 * inherited, and this class holds no state of its own.
 */
package org.pelrirel.android.v6.mvc.controller.home;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.ads.AdsManager;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.ViewResultListener;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.service.barbarians.BarbarianThreatAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksHomeScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorTransportAsyncService;
import org.pelrirel.android.v6.mvc.service.diary.ActivityLogAsyncService;
import org.pelrirel.android.v6.mvc.service.economy.EconomyAsyncService;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.service.polls.PollsAsyncService;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumSpecialOfferAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.mvc.service.pelvetor.PelveTorAsyncService;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.service.village.specialOffer.SpecialOfferAsyncService;
import org.pelrirel.android.v6.mvc.service.wonders.WondersListAsyncService;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import org.pelrirel.android.v6.mvc.view.tavern.TavernHomeView;
import org.pelrirel.android.v6.mvc.view.temple.TempleFragment;
import org.pelrirel.android.v6.mvc.view.build.TownHallBuildsView;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.specialevent.WinterEventFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.mvc.view.farmshouses.HousesTabsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.bank.BankScreen;
import org.pelrirel.android.v6.mvc.view.news.NewsView;
import polls.PollsFragment;
import org.pelrirel.android.v6.mvc.view.misc.SettingsFragment;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalsTabsView;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabsFragment;
import org.pelrirel.android.v6.mvc.view.commerce.UpgradeItineraryFragment;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsFragment;
import org.pelrirel.android.v6.mvc.view.premium.PremiumIncomeView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.create.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.wonders.WondersListView;
import org.pelrirel.android.v6.mvc.view.market.MarketHomeView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.politics.PoliticsMenuView;
import app.profile.ProfileTabsFragment;
import org.pelrirel.android.v6.mvc.view.quests.QuestTabsView;
import org.pelrirel.android.v6.mvc.view.pelvetor.PelveTorFragment;
import org.pelrirel.android.v6.mvc.view.map.dormelix.DormelixTributeView;
import org.pelrirel.android.v6.mvc.view.village.specialoffers.SpecialOffersView;
import org.pelrirel.android.v6.mvc.view.farmshouses.FarmsTabsView;
import org.pelrirel.android.v6.mvc.view.allresources.ResourcesTabsFragment;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;
import org.pelrirel.android.v6.mvc.view.zendazo.ZendaZoView;
import org.pelrirel.android.v6.mvc.view.activitylog.ActivityLogFragment;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.view.fyber.FyberView;
import app.wheel.WheelOfFortuneFragment;
import org.pelrirel.android.v6.mvc.view.login.registration.RegistrationUsernameView;
import org.pelrirel.android.v6.mvc.view.viber.ViberConnectFragment;
import org.pelrirel.android.v6.mvc.view.viber.ViberFriendsView;
import org.pelrirel.android.v6.mvc.view.viber.ViberInviteView;
import org.pelrirel.android.v6.mvc.view.inventory.ShopFragment;
import org.pelrirel.android.v6.mvc.view.barbarian.BarbarianThreatFragment;
import app.help.screens.HelpHomeFragment;
import org.pelrirel.android.v6.mvc.view.specialevent.HalloweenEventView;
import org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs;
import org.pelrirel.android.v6.mvc.view.social.SocialTabsFragment;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.StoreUtils;

/**
 * Declares no fields, so each call builds fresh callbacks and services; only the inherited
 * controllerCallback and updateListener2 are shared between calls.
 */
public class HomeController extends MissionsController {

	/**
	 * Delegates with a null bundle, so VillageFragment gets no extra arguments.
	 */
	public final void openVillage() {
		openVillage(null);
	}

	public final void openVillage(Bundle args) {
		final AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(
				this.controllerCallback, VillageFragment.class, args);
		// The mode and the setUpdateCallbackOnResult(false) flag are set before the service is
		// created from this callback. repairGreatTemple, destroyGreatTemple and registerNewRealm
		// repeat the same VillageFragment set-up; only the service method they call differs.
		callback.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);
		callback.setUpdateCallbackOnResult(false);
		// The village service comes from its own factory method, getVillageAsyncService, not from
		// the generic createAsyncService.
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(callback);
		service.loadCurrentVillage();
	}

	public final void openTownHall() {
		TownHallAsyncService service = AsyncServiceFactory.createAsyncService(
				TownHallAsyncService.class, new AsyncServiceCallbackForView(
						controllerCallback, TownHallFragment.class));
		service.load();
	}

	public final void openTavern() {
		TavernAsyncService service = AsyncServiceFactory.createAsyncService(
				TavernAsyncService.class, new AsyncServiceCallbackForView(
						controllerCallback, TavernHomeView.class));
		service.loadTavernHomeMenu();
	}

	/**
	 * Only tabToOpen == 1 loads deposits and passes arg_selected_tab. Any other value, including 0
	 * or a negative one, loads loans and sends BankScreen no bundle. Example: openBank(1) calls
	 * loadDeposits with arg_selected_tab=1, while openBank(2) calls loadLoans with no arguments.
	 */
	public final void openBank(int tabToOpen) {
		if (tabToOpen == 1) {
			Bundle params = new Bundle();
			params.putInt("arg_selected_tab", tabToOpen);

			BankDepositsTabAsyncService service = AsyncServiceFactory
					.createAsyncService(BankDepositsTabAsyncService.class,
							new AsyncServiceCallbackForView(controllerCallback,
									BankScreen.class, params));
			service.loadDeposits();
		} else {
			BankLoansAsyncService service = AsyncServiceFactory
					.createAsyncService(BankLoansAsyncService.class,
							new AsyncServiceCallbackForView(controllerCallback,
									BankScreen.class));
			service.loadLoans();
		}
	}

	/**
	 * hasNews travels only in the bundle; loadCurrentNews takes no argument, so the flag reaches
	 * NewsView and does not change the request.
	 */
	public final void openNews(boolean hasNews) {
		Bundle params = new Bundle();
		params.putBoolean("hasNews", hasNews);
		NewsAsyncService newsService = AsyncServiceFactory
				.createAsyncService(NewsAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								NewsView.class, params));
		newsService.loadCurrentNews();
	}

	/**
	 * small_screen is stored only for PollsFragment; loadPolls is called the same way either way.
	 */
	public final void openPolls(boolean isPollSmallScreen) {
		Bundle params = new Bundle();
		params.putBoolean("small_screen", isPollSmallScreen);
		PollsAsyncService service = AsyncServiceFactory.createAsyncService(
				PollsAsyncService.class, new AsyncServiceCallbackForView(
						controllerCallback, PollsFragment.class, params));
		service.loadPolls();
	}

	public final void openHouses() {
		HousesCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(HousesCurrentAsyncService.class,
						new AsyncServiceCallbackForView(
								controllerCallback, HousesTabsView.class));
		service.load();
	}

	/**
	 * The fragment class is kept in a local so that the history request started inside the
	 * callback targets the same TempleFragment as the chest request.
	 */
	public final void openTemple() {
		final Class<?> callbackClass = TempleFragment.class;

		TempleAsyncSevice service = AsyncServiceFactory.createAsyncService(
				TempleAsyncSevice.class, new AsyncServiceCallbackForView(
						controllerCallback, callbackClass) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// This branch expects the result of loadChest to be a TempleChestsEntity;
						// any other type makes the cast throw ClassCastException.
						TempleChestsEntity entity = (TempleChestsEntity) result;
						if (!entity.haveNextStep) {
							// No further chest step: open the history tab instead
							Bundle params = new Bundle();
							// Tab 1 is also the value openGreatTempleWithTab pairs with
							// loadHistory, so both paths open the temple on the same tab.
							params.putInt("arg_change_tab", 1);
							AsyncServiceCallbackForView serviceCallback = new AsyncServiceCallbackForView(
									callback,
									callbackClass, params);
							// The mode is set on this second callback only. In this branch
							// super.onServiceResult is never called, so the chest result is not
							// passed on and only the history result reaches the fragment.
							serviceCallback.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);

							TempleAsyncSevice histService = AsyncServiceFactory
									.createAsyncService(
											TempleAsyncSevice.class, serviceCallback);
							histService.loadHistory();
						} else {
							// A next step exists, so the chest result goes to the normal view
							// callback unchanged.
							super.onServiceResult(result);
						}
					}
				});
		service.loadChest();
	}

	public final void openResources() {
		// The resources service comes from the dedicated getCurrentProvinceResourceService factory
		// method; load takes no argument.
		ResourcesCurrentProvinceAsyncService service = AsyncServiceFactory
				.getCurrentProvinceResourceService(new AsyncServiceCallbackForView(
						controllerCallback, ResourcesTabsFragment.class));
		service.load();
	}

	/**
	 * barracksType is used twice: it is stored under barrack_type for BarracksHomeView and also
	 * passed to load, which picks the data.
	 */
	public final void openBarracks(int barracksType) {
		Bundle params = new Bundle();
		params.putInt("barrack_type", barracksType);
		BarracksHomeScreenAsyncService asyncService = AsyncServiceFactory
				.getHomeScreenService(new AsyncServiceCallbackForView(controllerCallback,
						BarracksHomeView.class, params));
		asyncService.load(barracksType);
	}

	public final void openFarms() {
		FarmsCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(FarmsCurrentAsyncService.class,
						new AsyncServiceCallbackForView(
								controllerCallback, FarmsTabsView.class));
		service.load();
	}

	/**
	 * A selectedTab of 0 or below stores no arg_change_tab. For example, openCaldeNor(false, 0)
	 * sends only small_screen=false, while openCaldeNor(true, 2) also sends arg_change_tab=2.
	 */
	public final void openCaldeNor(boolean isSmallScreen, int selectedTab) {
		Bundle params = new Bundle();
		if (selectedTab > 0) {
			params.putInt("arg_change_tab", selectedTab);
		}
		params.putBoolean("small_screen", isSmallScreen);
		CaldeNorTransportAsyncService service = AsyncServiceFactory
				.createAsyncService(
						CaldeNorTransportAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								GoldTransferTabs.class, params) {

							@Override
							public final <E extends Serializable> void onServiceResult(
									E result) {
								// A result of any other type skips the flag and is passed on to
								// super unchanged.
								if (result instanceof CaldeNorTransportEntity) {
									CaldeNorTransportEntity caldeNorTransportEntity = (CaldeNorTransportEntity) result;
									// The flag is true only when both fields are true. With
									// isFromCapital true and isInAlliance false it is false, and
									// likewise with the values reversed.
									boolean hasGoldCaldeNor = caldeNorTransportEntity.isFromCapital
											&& caldeNorTransportEntity.isInAlliance;
									// The flag is written into the callback's own params before
									// super.onServiceResult runs, so the bundle handed on with the
									// result already carries HAS_GOLD_TRANSFER_KEY.
									this.params.putBoolean(
											GoldTransferTabs.HAS_GOLD_TRANSFER_KEY,
											hasGoldCaldeNor);
								}
								super.onServiceResult(result);
							}
						});
		service.loadTransport();
	}

	/**
	 * No request here: GlobalMapView receives a null model and only the bundle with has_alliance
	 * and unread_messages.
	 */
	public final void openGlobalMap(boolean hasAlliance, int unreadMessagesCount) {
		Bundle params = new Bundle();
		params.putBoolean("has_alliance", hasAlliance);
		params.putInt("unread_messages", unreadMessagesCount);
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
				GlobalMapView.class, null, params);
		controllerCallback.onViewAndModel(viewAndModel);
	}

	public final void openSettings() {
		SettingsAsyncService service = AsyncServiceFactory.createAsyncService(
				SettingsAsyncService.class, new AsyncServiceCallbackForView(
						controllerCallback, SettingsFragment.class));
		service.load();
	}

	/**
	 * tabToOpen goes only into the bundle. The request is loadSmallInstant(1) whatever tab is
	 * asked for.
	 */
	public final void openFestivals(int tabToOpen) {
		Bundle params = new Bundle();
		params.putInt("arg_selected_tab", tabToOpen);

		FestivalsAsyncService service = AsyncServiceFactory.createAsyncService(
				FestivalsAsyncService.class, new AsyncServiceCallbackForView(
						controllerCallback, FestivalsTabsView.class, params));
		service.loadSmallInstant(1);
	}

	/**
	 * id is used twice: it is stored under ID_CONTROLLER for ImperialRoadTabsFragment and also
	 * passed to load to choose the data.
	 */
	public final void openImperialRoad(int id) {
		Bundle params = new Bundle();
		params.putInt("ID_CONTROLLER", id);

		ImperialRoadAsyncService service = AsyncServiceFactory
				.createAsyncService(
						ImperialRoadAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								ImperialRoadTabsFragment.class, params));
		service.load(id);
	}

	public final void openRoadItineraries() {
		RoadItinerariesAsyncService service = AsyncServiceFactory
				.createAsyncService(RoadItinerariesAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								UpgradeItineraryFragment.class));
		service.loadCommercialItinerary();
	}

	/**
	 * param is forwarded unchanged to the view callback; this method adds no keys of its own.
	 */
	public final void openPremium(Bundle param) {
		PremiumAsyncService service = AsyncServiceFactory.createAsyncService(
				PremiumAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, PremiumHomeView.class, param));
		service.loadPremiumHomeView();
	}

	/**
	 * currentGovernment reaches GovernmentsFragment only through the bundle; loadGovernments
	 * itself takes no argument.
	 */
	public final void openGovernments(int currentGovernment) {
		Bundle params = new Bundle();
		params.putInt("currentGovernment",
				currentGovernment);
		GovernmentsAsyncService service = AsyncServiceFactory
				.createAsyncService(GovernmentsAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								GovernmentsFragment.class, params));
		service.loadGovernments();
	}

	/**
	 * Same VillageFragment callback set-up as openVillage(Bundle), but with no bundle; only the
	 * service method differs.
	 */
	public final void repairGreatTemple() {
		AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(
				this.controllerCallback, VillageFragment.class);
		callback.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);
		callback.setUpdateCallbackOnResult(false);
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(callback);
		service.repairGreatTemple();
	}

	public final void destroyGreatTemple() {
		AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(
				this.controllerCallback, VillageFragment.class);
		callback.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);
		callback.setUpdateCallbackOnResult(false);
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(callback);
		service.destroyGreatTemple();
	}

	/**
	 * Same service and call shape as openUniversityTab, but with TownHallBuildsView fixed;
	 * townHallViewCategory is passed straight to load.
	 */
	public final void openTownHallBuilds(int townHallViewCategory) {
		AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback,
						TownHallBuildsView.class)).load(townHallViewCategory);
	}

	/**
	 * realmIndex is forwarded unchanged to registerNewRealm; the callback set-up matches the other
	 * village actions.
	 */
	public final void registerNewRealm(int realmIndex) {
		AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(
				this.controllerCallback, VillageFragment.class);
		callback.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);
		callback.setUpdateCallbackOnResult(false);
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(callback);
		service.registerNewRealm(realmIndex);
	}

	public final void openPremiumIncome() {
		PreniumIncomeAsyncService service = AsyncServiceFactory
				.createAsyncService(PreniumIncomeAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								PremiumIncomeView.class));
		service.loadForthyEightHoursIncome();
	}

	public final void openAlliance() {
		AllianceHomeAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceHomeAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								AllianceHomeView.class));
		service.loadAlliance();
	}

	/**
	 * Not final, unlike its neighbours, so a subclass may override it. It makes no request and
	 * opens CreateAllianceView with a null model.
	 */
	public void openCreateAlliance() {
		ViewAndModel<CreateAllianceEntity> viewAndModel = new ViewAndModel<>(
				CreateAllianceView.class, null);
		controllerCallback.onViewAndModel(viewAndModel);
	}

	public final void openSpecialOffers() {
		SpecialOfferAsyncService offerService = AsyncServiceFactory
				.createAsyncService(SpecialOfferAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								SpecialOffersView.class));
		// The payment provider id is read from the configured store at call time.
		offerService.loadSpecialOffers(ReleaseConfigurations.store.paymentProviderId);
	}

	@Override
	public final void buyDiamonds() {
		PremiumBuyDiamondsAsyncService service;
		// The Viber store opens PremiumBuyDiamondsView and every other store opens
		// PremiumBuyDiamondsView2. The service class and the load call are the same in both
		// branches.
		if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER)) {
			service = AsyncServiceFactory.createAsyncService(
					PremiumBuyDiamondsAsyncService.class,
					new AsyncServiceCallbackForView(controllerCallback,
							PremiumBuyDiamondsView.class));
		} else {
			service = AsyncServiceFactory.createAsyncService(
					PremiumBuyDiamondsAsyncService.class,
					new AsyncServiceCallbackForView(controllerCallback,
							PremiumBuyDiamondsView2.class));
		}
		// hasGoogleAccount() and the store's paymentProviderId are read at call time and sent with
		// the request.
		service.load(PelriRelV6App.hasGoogleAccount(), ReleaseConfigurations.store.paymentProviderId);
	}

	public final void openWonders() {
		WondersListAsyncService service = AsyncServiceFactory
				.createAsyncService(WondersListAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								WondersListView.class));
		service.load();
	}

	public final void openMarket() {
		// No request: the market view opens with a null model.
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
				MarketHomeView.class, null);
		// onOpenView receives the view's canonical name before the ViewAndModel is delivered;
		// openPolitics keeps the same order.
		controllerCallback.onOpenView(MarketHomeView.class.getCanonicalName(), null);
		controllerCallback.onViewAndModel(viewAndModel);
	}

	/**
	 * id goes only to load. The bundle always carries opened_from_village=true for
	 * DormelixTributeView.
	 */
	public final void openDormelixTributes(final int id) {
		Bundle params = new Bundle();
		params.putBoolean("opened_from_village", true);
		DormelixTributeAsyncService service = AsyncServiceFactory
				.createAsyncService(DormelixTributeAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								DormelixTributeView.class, params) {

							@Override
							public final <E extends Serializable> void onServiceResult(
									E result) {
								super.onServiceResult(result);
							}
						});
		service.load(id);
	}

	public final void openPalace() {
		PalaceHomeAsyncService service = AsyncServiceFactory
				.createAsyncService(PalaceHomeAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								PalaceHomeView.class));
		service.load();
	}

	public final void openPelveTor() {
		PelveTorAsyncService service = AsyncServiceFactory
				.createAsyncService(PelveTorAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								PelveTorFragment.class));
		service.load();
	}

	public final void openPolitics() {
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
				PoliticsMenuView.class, null);
		// As in openMarket, onOpenView is told first and the ViewAndModel with a null model
		// follows.
		controllerCallback.onOpenView(PoliticsMenuView.class.getCanonicalName(), null);
		controllerCallback.onViewAndModel(viewAndModel);
	}

	public final void openMyProfile() {
		Bundle params = new Bundle();
		// is_own_profile=true goes with loadMyProfile, so ProfileTabsFragment receives the
		// caller's own profile data.
		params.putBoolean("is_own_profile", true);

		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, ProfileTabsFragment.class,
						params));
		service.loadMyProfile();
	}

	public final void openRanking() {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AsyncServiceCallbackForView(
						controllerCallback, RankingTabsFragment.class));
		service.loadPlayers();
	}

	/**
	 * holdingType is final so the callback can read it when the result arrives.
	 */
	public final void openCommandCenter(final int holdingType) {
		AsyncServiceCallbackForView callBack = new AsyncServiceCallbackForView(
				controllerCallback, CommandCenterFragment.class) {

			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				// For these holding types, positions other than 0, 1 and 6 go to the deployment screen
				if (holdingType == 22
						|| holdingType == 21) {
					// Expects the command center result to be a CommandCenterEntity whenever
					// holdingType is 21 or 22.
					CommandCenterEntity entity = (CommandCenterEntity) result;
					if (entity.position != 6
							&& entity.position != 1
							&& entity.position != 0) {
						// The command center result is not passed on; a new deployment request
						// opens DeploymentView with no arguments. Example: holdingType 21 with
						// position 3 opens DeploymentView, while holdingType 21 with position 6
						// opens CommandCenterFragment.
						AsyncServiceFactory.createAsyncService(
								DeploymentAsyncService.class,
								new AsyncServiceCallbackForView(HomeController.this.controllerCallback,
										DeploymentView.class)).load();
					} else {
						super.onServiceResult(result);
					}
				} else {
					// Any holding type other than 21 and 22 always shows the command center,
					// whatever the position.
					super.onServiceResult(result);
				}
			}
		};
		// Same 21/22 test as in the callback. MODE_INKOGNITO_OPEN is set before the service is
		// created from this callback and stays unset for other holding types.
		if (holdingType == 22
				|| holdingType == 21) {
			callBack.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN);
		}
		CommandCenterAsyncService service = AsyncServiceFactory
				.createAsyncService(CommandCenterAsyncService.class, callBack);
		service.load();
	}

	public final void openEconomy() {
		EconomyAsyncService service = AsyncServiceFactory.createAsyncService(
				EconomyAsyncService.class, new AsyncServiceCallbackForView(
						controllerCallback, EconomyView.class));
		service.loadTaxes();
	}

	public final void openMessages() {
		MessagesHomeAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesHomeAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								MessagesHomeView.class));
		service.load();
	}

	public final void openQuests() {
		QuestsAsyncService service;
		// Outside the Google Play store, the quests view opens from the quests result alone. On
		// Google Play, an achievements request runs first and its data is merged into the quests
		// entity.
		if (!StoreUtils.isGooglePlayStore()) {
			service = AsyncServiceFactory.createAsyncService(
					QuestsAsyncService.class, new AsyncServiceCallbackForView(
							controllerCallback, QuestTabsView.class) {

						@Override
						public final <E extends Serializable> void onServiceResult(
								E result) {
							// Nothing opens while callback is null. The view is built here rather
							// than through super, so the tab argument can depend on the loaded
							// data.
							if (callback != null) {
								QuestsEntity questsEntity = (QuestsEntity) result;
								int tabIndex = QuestTabsView
										.getActiveTabIndex(questsEntity);

								Bundle params = new Bundle();
								// Tab 0 adds no key and leaves the bundle empty. If
								// getActiveTabIndex returns 2, the bundle carries
								// arg_change_tab=2.
								if (tabIndex != 0) {
									params.putInt(
											"arg_change_tab",
											tabIndex);
								}

								ViewAndModel<QuestsEntity> viewAndModel = new ViewAndModel<>(
										QuestTabsView.class, questsEntity,
										params);
								HomeController.this.controllerCallback
										.onViewAndModel(viewAndModel);
							}
						}
					});
		} else {
			service = AsyncServiceFactory.createAsyncService(
					QuestsAsyncService.class, new AsyncServiceCallbackForView(
							controllerCallback, QuestTabsView.class) {

						@Override
						public final <E extends Serializable> void onServiceResult(
								final E result) {
							if (callback != null) {
								// Final so that the nested achievements callback can write
								// achievementItems into this same entity.
								final QuestsEntity questsEntity = (QuestsEntity) result;
								// Achievements are loaded into the quests entity before the view opens
								AsyncServiceFactory
										.createAsyncService(
												QuestsAsyncService.class,
												new AbstractAsyncServiceCallback(
														HomeController.this.controllerCallback) {

													@Override
													public final <E extends Serializable> void onServiceResult(
															E result) {
														if (callback != null) {
															// A null achievements result leaves the quests
															// entity's own achievementItems in place, and the
															// view still opens.
															if (result != null) {
																AchievementsEntity achievementsEntity = (AchievementsEntity) result;
																questsEntity.achievementItems = achievementsEntity.achievementItems;
															}

															// The tab is computed after the merge, on the entity
															// that now carries the achievement items.
															int tabIndex = QuestTabsView
																	.getActiveTabIndex(questsEntity);

															Bundle params = new Bundle();
															if (tabIndex != 0) {
																params.putInt(
																		"arg_change_tab",
																		tabIndex);
															}

															ViewAndModel<QuestsEntity> viewAndModel = new ViewAndModel<>(
																	QuestTabsView.class,
																	questsEntity,
																	params);
															HomeController.this.controllerCallback
																	.onViewAndModel(viewAndModel);
														}
													}
												}).loadAchievments();
							}
						}
					});
		}
		// loadQuests starts the first request in both branches; only the callback differs.
		service.loadQuests();
	}

	/**
	 * params go to ZendaZoView and viewMap goes to load; neither is changed here.
	 */
	public final void openZendaZo(Bundle params, Map<String, Map<String, String>> viewMap) {
		ZendaZoAsyncService service = AsyncServiceFactory
				.createAsyncService(
						ZendaZoAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								ZendaZoView.class, params));
		service.load(viewMap);
	}

	/**
	 * As a popup, the result goes only to updateListener2 and no view is opened. Otherwise
	 * ActivityLogFragment opens. The local variable shadows the field, so the field is reached
	 * through this.controllerCallback.
	 */
	public final void openActivityLog(boolean isPopup) {
		// Declared as the interface type so that either the listener-only callback or the view
		// callback can be passed to the factory.
		AsyncService.AsyncServiceCallback callback;
		if (isPopup) {
			callback = new AbstractAsyncServiceCallback(this.controllerCallback) {

				@Override
				public final <E extends Serializable> void onServiceResult(E result) {
					// updateListener2 is read when the result arrives. If it is null at that
					// moment the result is dropped, and controllerCallback opens nothing.
					if (updateListener2 != null) {
						updateListener2.onViewResult(result, null);
					}
				}
			};
		} else {
			callback = new AsyncServiceCallbackForView(this.controllerCallback,
					ActivityLogFragment.class);
		}
		ActivityLogAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(ActivityLogAsyncService.class, callback);
		asyncService.load();
	}

	public final void openInventory() {
		InventoryAsyncService service = AsyncServiceFactory
				.createAsyncService(InventoryAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								InventoryTabsFragment.class));
		service.loadInventory();
	}

	public final void openRegistration() {
		ViewAndModel<LoginRegistrationUserEntity> model = new ViewAndModel<LoginRegistrationUserEntity>(
				RegistrationUsernameView.class, null);
		controllerCallback.onViewAndModel(model);
	}

	/**
	 * The listener is passed to UpdateAsyncServiceCallback when the callback is built. A later
	 * change to updateListener2 therefore does not reach this request.
	 */
	public final void loadPremiumSpecialOffer() {
		PremiumSpecialOfferAsyncService service = AsyncServiceFactory
				.createAsyncService(PremiumSpecialOfferAsyncService.class,
						new UpdateAsyncServiceCallback(this.controllerCallback,
								this.updateListener2));
		service.load(PelriRelV6App.hasGoogleAccount(), ReleaseConfigurations.store.paymentProviderId);
	}

	public final void openBarbarianThreat() {
		BarbarianThreatAsyncService service = AsyncServiceFactory
				.createAsyncService(BarbarianThreatAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								BarbarianThreatFragment.class));
		service.load();
	}

	public final void loadDevelopmentInfo(int developmentId) {
		// The build-screen service comes from getBuildScreenService. The anonymous callback reads
		// updateListener2 only when the result arrives and skips delivery if it is null then.
		BuildScreenAsyncService service = AsyncServiceFactory
				.getBuildScreenService(new AbstractAsyncServiceCallback(
						controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (updateListener2 != null) {
							updateListener2.onViewResult(result, null);
						}
					}
				});
		service.getDevelopmentInfo(developmentId);
	}

	/**
	 * start, developmentId and science go only to the request. params is handed back to
	 * updateListener2 with the result, unchanged, so the listener receives the caller's own
	 * bundle.
	 */
	public final void loadPricesDialog(final int start, final int developmentId, final boolean science,
			final Bundle params) {
		BuildScreenAsyncService service = AsyncServiceFactory
				.createAsyncService(BuildScreenAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {

							@Override
							public final <E extends Serializable> void onServiceResult(
									E result) {
								// Expects updateListener2 to be set by the time the prices result
								// arrives; unlike loadDevelopmentInfo, there is no check here.
								updateListener2.onViewResult(result, params);
							}
						});
		service.loadPricesDialog(start, developmentId, science);
	}

	/**
	 * The reward result goes to updateListener2 with a null bundle, if a listener is set then; no
	 * view is opened.
	 */
	public final void claimAppRatedReward() {
		CommonAsyncService service = AsyncServiceFactory.createAsyncService(
				CommonAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (updateListener2 != null) {
							updateListener2.onViewResult(result, null);
						}
					}
				});
		service.claimAppRatedReward();
	}

	public final void sendRateSelected(int selectedRate) {
		// args carries unlockScreenKey=true and is delivered with the result. selectedRate is sent
		// exactly as given.
		final Bundle args = new Bundle();
		args.putBoolean(VillageFragment.unlockScreenKey, true);
		CommonAsyncService service = AsyncServiceFactory.createAsyncService(
				CommonAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (updateListener2 != null) {
							updateListener2.onViewResult(result, args);
						}
					}
				});
		service.sendRateSelected(selectedRate);
	}

	public final void sendGoogleRateAccepted(boolean accepted) {
		// Same reply bundle as sendRateSelected: unlockScreenKey=true goes back to updateListener2
		// along with the result.
		final Bundle args = new Bundle();
		args.putBoolean(VillageFragment.unlockScreenKey, true);
		CommonAsyncService service = AsyncServiceFactory.createAsyncService(
				CommonAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (updateListener2 != null) {
							updateListener2.onViewResult(result, args);
						}
					}
				});
		// accepted is sent as an int: true becomes 1 and false becomes 0.
		service.sendGoogleRateAccepted(accepted ? 1 : 0);
	}

	/**
	 * Three outcomes. If hasInvites is true, SocialTabsFragment opens on tab 1 with
	 * hasInvitesParam. Otherwise a non-null service logs in and the tabs open with the user data.
	 * If hasInvites is false and service is null, nothing happens.
	 */
	public final void openSocial(AbstractView<? extends Serializable, ? extends Controller> caller,
			AuthenticationService service, boolean hasInvites) {
		if (hasInvites) {
			Bundle params = new Bundle();
			params.putBoolean(SocialTabsFragment.hasInvitesParam, hasInvites);
			params.putInt("arg_selected_tab", 1);

			CommonAsyncService commonService = AsyncServiceFactory
					.createAsyncService(CommonAsyncService.class,
							new AsyncServiceCallbackForView(controllerCallback,
									SocialTabsFragment.class, params));
			// getChestValue(2.0F) is the request whose result goes to SocialTabsFragment;
			// openViberConnect calls the same service method with 10.0F.
			commonService
					.getChestValue(2.0F);
		} else if (service != null) {
			if (controllerCallback != null) {
				// onAsyncStart is called by hand because login reports through a UserCallback, not
				// through an async service callback. Each login outcome below then reports back
				// through controllerCallback.
				controllerCallback.onAsyncStart();
			}
			service.login(caller, null, new AuthenticationService.UserCallback() {

				@Override
				public final void onSuccess(UserData userData) {
					// controllerCallback is checked again in every outcome because it is read when
					// login answers, not when it starts.
					if (controllerCallback != null) {
						ViewAndModel<UserData> viewAndModel = new ViewAndModel<>(
								SocialTabsFragment.class, userData);
						// The UserData from login becomes the model of SocialTabsFragment, with no
						// bundle.
						controllerCallback.onViewAndModel(viewAndModel);
					}
				}

				@Override
				public final void onCancel() {
					if (controllerCallback != null) {
						// A cancelled login ends the async state through onAsyncFinish; no view
						// opens.
						controllerCallback.onAsyncFinish();
					}
				}

				@Override
				public final void onError(String errorMessage) {
					if (controllerCallback != null) {
						// errorMessage is not forwarded; only onAsyncFailure is signalled.
						controllerCallback.onAsyncFailure();
					}
				}
			});
		}
	}

	public final void openWheelOfFortune() {
		WheelOfFortuneAsyncService service = AsyncServiceFactory
				.createAsyncService(WheelOfFortuneAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								WheelOfFortuneFragment.class));
		service.load();
	}

	public final void openUpcomingEvlaVia(Bundle params) {
		EvlaViaAsyncService service = AsyncServiceFactory.createAsyncService(
				EvlaViaAsyncService.class, new AsyncServiceCallbackForView(
						controllerCallback, EvlaViaFragment.class, params));
		service.loadUpcomingEvlaVia();
	}

	public final void openActiveEvlaVia(Bundle params) {
		EvlaViaAsyncService service = AsyncServiceFactory.createAsyncService(
				EvlaViaAsyncService.class, new AsyncServiceCallbackForView(
						controllerCallback, EvlaViaFragment.class, params));
		service.loadActiveEvlaVia(1, 1);
	}

	public final void openFyber(Context context) {
		// The client version name is read from context on each call and sent with the fixed
		// arguments 1 and 1 and the active ads platform id.
		String clientVersion = AppVersionInfo.getVersionName(context);
		FyberAsyncService service = AsyncServiceFactory.createAsyncService(
				FyberAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, FyberView.class, null));
		service.loadFyberData(1, 1, clientVersion,
				AdsManager.getActivePlatformId());
	}

	/**
	 * Opens FyberView with args itself, then gives onUpdateReceivedListener the same result with a
	 * null bundle. The listener is called without a check, so it must not be null.
	 */
	public final void openFyber(Context context, final Bundle args,
			final ViewResultListener onUpdateReceivedListener) {
		String clientVersion = AppVersionInfo.getVersionName(context);
		FyberAsyncService service = AsyncServiceFactory.createAsyncService(
				FyberAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<FyberEntity> viewAndModel = new ViewAndModel<>(
								FyberView.class, (FyberEntity) result, args);
						// The view is opened before the listener is told, so the listener runs
						// after FyberView has been requested.
						callback.onViewAndModel(viewAndModel);
						onUpdateReceivedListener.onViewResult(result, null);
					}
				});
		service.loadFyberData(1, 1, clientVersion,
				AdsManager.getActivePlatformId());
	}

	/**
	 * Same pattern as the second openFyber: WheelOfFortuneFragment opens with args, then the
	 * listener, which must not be null, receives the result with a null bundle.
	 */
	public final void openWheelOfFortune(final Bundle args,
			final ViewResultListener onUpdateReceivedListener) {
		WheelOfFortuneAsyncService service = AsyncServiceFactory
				.createAsyncService(WheelOfFortuneAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {

							@Override
							public final <E extends Serializable> void onServiceResult(E result) {
								ViewAndModel<WheelOfFortuneEntity> viewAndModel = new ViewAndModel<>(
										WheelOfFortuneFragment.class,
										(WheelOfFortuneEntity) result, args);
								callback.onViewAndModel(viewAndModel);
								onUpdateReceivedListener
										.onViewResult(result, null);
							}
						});

		service.load();
	}

	/**
	 * openHalloweenEvent and openWinterEvent make the same loadSpecialEventRules request; only the
	 * view class that receives the result differs.
	 */
	public final void openHalloweenEvent() {
		SpecialEventAsyncService service = AsyncServiceFactory
				.createAsyncService(SpecialEventAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								HalloweenEventView.class, null));
		service.loadSpecialEventRules();
	}

	public final void openWinterEvent() {
		SpecialEventAsyncService service = AsyncServiceFactory
				.createAsyncService(SpecialEventAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								WinterEventFragment.class, null));
		service.loadSpecialEventRules();
	}

	public final void openHelp() {
		HelpAsyncService service = AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class, new AsyncServiceCallbackForView(
						controllerCallback, HelpHomeFragment.class, null));
		service.load();
	}

	/**
	 * bundle stays null unless openInvites is true. The same flag chooses loadInviteList(0) or
	 * loadFriends(0), so invites always pair with tab 1.
	 */
	public final void openViberFriends(boolean openInvites) {
		Bundle bundle = null;
		if (openInvites) {
			bundle = new Bundle();
			bundle.putInt("arg_selected_tab", 1);
		}
		AsyncService.AsyncServiceCallback callback = new AsyncServiceCallbackForView(
				this.controllerCallback, ViberFriendsView.class, bundle);
		ViberAsyncService service = AsyncServiceFactory.createAsyncService(
				ViberAsyncService.class, callback);
		if (openInvites) {
			service.loadInviteList(0);
		} else {
			service.loadFriends(0);
		}
	}

	public final void openShop() {
		ImperialItemsAsyncService service = AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								ShopFragment.class));
		service.loadHotOffers();
	}

	public final void continueAsGuest() {

		// An empty UserData is sent. The result goes to updateListener2, which must be set when it
		// arrives.
		UserData userData = new UserData();
		ViberAsyncService service = AsyncServiceFactory.createAsyncService(
				ViberAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						updateListener2.onViewResult(result, null);
					}
				});
		service.continueAsGuest(userData);
	}

	public final void continueWithViber(String token) {

		UserData userData = new UserData();
		// The token and accepted=1 are set before the request; the result goes to updateListener2
		// without a check.
		userData.token = token;
		userData.accepted = 1;
		ViberAsyncService service = AsyncServiceFactory.createAsyncService(
				ViberAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						updateListener2.onViewResult(result, null);
					}
				});
		service.continueWithViber(userData);
	}

	public final void openViberConnect() {
		AsyncServiceFactory.createAsyncService(CommonAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// The chest value result must be a SimpleResourcesEntity; it becomes the
						// model of ViberConnectFragment, with no bundle.
						if (callback != null) {
							ViewAndModel<SimpleResourcesEntity> viewAndModel = new ViewAndModel<>(
									ViberConnectFragment.class,
									(SimpleResourcesEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				}).getChestValue(10.0F);
	}

	public final void openViberInvites() {
		// Same loadInviteList(0) request that openViberFriends(true) makes, but shown in
		// ViberInviteView with no bundle.
		AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, ViberInviteView.class,
						null)).loadInviteList(0);
	}

	/**
	 * Opens a university or science academy screen: the build screen of the given category,
	 * shown in the given view.
	 */
	public final void openUniversityTab(int category, Class<? extends AbstractView> viewClass) {
		// category is passed straight to load; viewClass alone decides which screen receives the
		// build data.
		AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, viewClass)).load(category);
	}

	/**
	 * A building tile of the village (a resource, military or other building): loads its
	 * development info, which goes to updateListener2 like loadDevelopmentInfo.
	 */
	public final void openBuilding(int tileType) {
		loadDevelopmentInfo(tileType);
	}

	/**
	 * Same as openBuilding: tileType is used as the developmentId passed to loadDevelopmentInfo,
	 * and the result goes to updateListener2.
	 */
	public final void openResourceBuilding(int tileType) {
		loadDevelopmentInfo(tileType);
	}

	/**
	 * Also delegates to loadDevelopmentInfo with tileType as the id; no view is opened here.
	 */
	public final void openMilitaryBuilding(int tileType) {
		loadDevelopmentInfo(tileType);
	}

	/** Opens the economy screen on its happiness tab. */
	public final void openHappiness() {
		EconomyAsyncService service = AsyncServiceFactory.createAsyncService(
				EconomyAsyncService.class, new AsyncServiceCallbackForView(
						controllerCallback, EconomyView.class));
		// Same service and view as openEconomy, but loadHappiness replaces loadTaxes.
		service.loadHappiness();
	}

	/** Opens the temple on the given tab; tab 1 is the history. */
	public final void openGreatTempleWithTab(int tab) {
		Bundle params = new Bundle();
		// arg_change_tab is stored for every tab value, including 0.
		params.putInt("arg_change_tab", tab);
		TempleAsyncSevice service = AsyncServiceFactory.createAsyncService(
				TempleAsyncSevice.class, new AsyncServiceCallbackForView(
						controllerCallback, TempleFragment.class, params));
		// Only tab 1 loads history; any other value, for example 0 or 2, loads the chest.
		if (tab == 1) {
			service.loadHistory();
		} else {
			service.loadChest();
		}
	}

	/**
	 * As openWheelOfFortune: the daily quests open with the params, then the listener is told
	 * about the same result.
	 */
	public final void openDailyQuests(final Bundle params, final MapController.ViewResultListener listener) {
		DailyQuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				DailyQuestsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<DailyQuestsEntity> viewAndModel = new ViewAndModel<>(
								DailyQuestsFragment.class, (DailyQuestsEntity) result, params);
						callback.onViewAndModel(viewAndModel);
						// The listener is told after the view is requested and is called without a
						// check, so it must not be null.
						listener.onViewResult(result, null);
					}
				});
		service.load();
	}
}
