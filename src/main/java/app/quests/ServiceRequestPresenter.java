/*
 * Starts the loads that open the quests, news, polls, premium, shop, exchange, alliance, Viber and
 * village screens. Most methods build an AsyncServiceCallbackForView naming the target screen,
 * hand it to AsyncServiceFactory and call one load method, so navigation happens only when the
 * service answers. A few navigate at once by passing a NavigationRequest to navigationListener.
 * navigationListener and updateListener come from BaseScreenController and are shared by all
 * callbacks made here. The inner ScreenListener turns openView into a village reload instead.
 */
package app.quests;

import app.controller.BaseScreenController;
import app.util.BundleFactory;
import android.os.Bundle;

import java.io.Serializable;

import blank.BlankScreen;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import diary.ActivityLogView;
import ui.news.NewsTabsFragment;
import polls.PollsFragment;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import app.premium2.PremiumBuyDiamondsView;
import ranking.RankingMenuFragment;
import app.shop.ui.ShopFragment;
import viber.ViberFriendsFragment;
import village.VillageFragment;
import alliance2.AllianceTabsFragment;
import market2.ExchangeView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.diary.ActivityLogAsyncService;
import org.pelrirel.android.v6.mvc.service.market.ExchangeAsyncService;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.service.polls.PollsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumSpecialOfferAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView;
import org.pelrirel.android.v6.util.DeviceUtils;

public class ServiceRequestPresenter extends BaseScreenController {

    /**
     * Holds this presenter so that its openView can call back into reloadVillage.
     */
    public final ScreenListener listener2 = new ScreenListener(this);

    /**
     * Start, finish, failure and start-with-data events are all ignored; only openView does
     * anything.
     */
    public final class ScreenListener implements ScreenNavigator.AsyncCallListener {
        private final ServiceRequestPresenter presenter;

        public ScreenListener(ServiceRequestPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void leaveCurrentView() { }

        @Override
        public final void onFinish() { }

        @Override
        public final void onFailure() { }

        @Override
        public final void onNavigate(Bundle data, String screenClassName) { }

        @Override
        public final <EE extends Serializable> void openView(app.mvc.model.NavigationRequest<EE> request) {
            Bundle bundle = new Bundle();
            // Every reload started from openView carries skip_village_reload = true, and the
            // request's own data is never read.
            bundle.putBoolean("skip_village_reload", true);
            presenter.reloadVillage(bundle);
        }
    }

    public final void loadActivityLog(boolean isLogin) {
        AbstractAsyncServiceCallback asyncCallback;
		// At login the log screen is not opened. The anonymous callback hands the result to
		// updateListener with a null Bundle, unlike PresenterResultCallback, which passes a new
		// one. Otherwise the result opens ActivityLogView.
		if (isLogin) {
			asyncCallback = new AbstractAsyncServiceCallback(navigationListener) {
				@Override
				public final <E extends Serializable> void onServiceResult(E result) {
					updateListener.onResult(null, (E) result);
				}
			};
		} else {
			asyncCallback = new AsyncServiceCallbackForView(navigationListener, ActivityLogView.class);
		}
		// The service is created and loaded in one step, and the chosen callback alone decides
		// what happens with the answer.
		AsyncServiceFactory.createAsyncService(
                ActivityLogAsyncService.class, asyncCallback).load();
    }

    public void showBlankScreen() {
        navigationListener.onResult(new NavigationRequest(BlankScreen.class, null, null));
    }

    public void showPreparedScreen() {
        NavigationRequest request = new NavigationRequest(BlankScreen.class, null, null);
        // onStartWithData is called first, with no data and BlankScreen's canonical name, and the
        // same screen then goes through onResult. showBlankScreen does only the second step.
        navigationListener.onStartWithData(null, BlankScreen.class.getCanonicalName());
        navigationListener.onResult(request);
    }

    public final void loadNews(boolean hasNews) {
        // hasNews reaches NewsTabsFragment in the request bundle under the key hasNews.
        AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
                new AsyncServiceCallbackForView(navigationListener, NewsTabsFragment.class,
                        BundleFactory.createBundle("hasNews", hasNews))).loadCurrentNews();
    }

    public final void loadPolls2(boolean redirectToScreen) {
        // redirectToScreen is stored for PollsFragment under the bundle key small_screen.
        AsyncServiceCallbackForView asyncServiceCallback = new AsyncServiceCallbackForView(navigationListener,
                PollsFragment.class, BundleFactory.createBundle("small_screen", redirectToScreen));

        AsyncServiceFactory.createAsyncService(PollsAsyncService.class,
                asyncServiceCallback).loadPolls();
    }

    public final void showQuests(QuestsEntity data, Bundle bundle) {
        // A value of 0 means no tab argument is written to the bundle.
        int selectedTab = 0;
        if (data != null) {
            QuestsEntity.QuestsList list = data.getQuestsList();
            if (list != null) {
                // If achievements are needed, the last index is chosen. An activeTab above the tab
                // count gives index 1, and otherwise activeTab is taken as 1-based. Example with 4
                // tabs: activeTab 3 gives 2, activeTab 5 gives 1, and activeTab 1 gives 0, which
                // stores nothing.
                if (QuestsTabHostView.needsAchievementsTab(list)) {
                    selectedTab = QuestsTabHostView.getTabCount() - 1;
                } else if (list.activeTab > QuestsTabHostView.getTabCount()) {
                    selectedTab = 1;
                } else {
                    selectedTab = list.activeTab - 1;
                }
            }
        }

        // A caller's bundle is reused and written into, while null gets a new one.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (selectedTab != 0) {
            bundle.putInt("arg_selected_tab", selectedTab);
        }

        NavigationRequest request = new NavigationRequest(QuestsTabHostView.class, data, bundle);
        navigationListener.onResult(request);
    }

    public final void showRankingHome() {
        // Opens the ranking menu at once with a new RankingHomeEntity, without a service call.
        navigationListener.onResult(new NavigationRequest(RankingMenuFragment.class, new RankingHomeEntity(), null));
    }

    public final void loadPremiumSpecialOffer() {
        // The answer goes to an UpdateAsyncServiceCallback built with both listeners, not to a
        // screen callback. The Google Play payment provider id is used on every call.
        AsyncServiceFactory.createAsyncService(PremiumSpecialOfferAsyncService.class,
                new UpdateAsyncServiceCallback(navigationListener, updateListener)).
                load(PelriRelV6App.isActive, ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }

    public final void loadViber(boolean isInvites) {
        Bundle viberArgs = null;
        // For invites, the Viber screen gets arg_selected_tab = 1 and loadInviteList runs.
        // Otherwise there is no bundle and loadFriends runs. Both are called with 0.
        if (isInvites) {
            viberArgs = BundleFactory.createIntBundle(1, "arg_selected_tab");
        }
        AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(navigationListener, ViberFriendsFragment.class, viberArgs);
        final ViberAsyncService viberAsyncService = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, callback);
        if (isInvites) {
            viberAsyncService.loadInviteList(0);
        } else {
            viberAsyncService.loadFriends(0);
        }
    }

    @Override
    public final void onKeyboardHidden() {
        // Loads the buy-diamonds data with the active flag, the Google Play provider id and device
        // info from the app instance, then opens PremiumBuyDiamondsView.
        PremiumBuyDiamondsAsyncService service = AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class,
                new AsyncServiceCallbackForView(navigationListener, PremiumBuyDiamondsView.class));

        service.load(PelriRelV6App.isActive, ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId, DeviceUtils.
                getDeviceInfo(PelriRelV6App.instance));
    }

    @Override
    public final void loadPremiumHome(Bundle bundle) {
        // The caller's bundle is passed unchanged to PremiumHomeView as the request params.
        AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
                new AsyncServiceCallbackForView(navigationListener, PremiumHomeView.class, bundle)).loadPremiumHomeView();
    }

    @Override
    public final void openHotOffers() {
        AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(navigationListener, ShopFragment.class);
        // Hot offers come from the imperial items service and are shown in ShopFragment.
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, callback).loadHotOffers();
    }

    /**
     * Loads the gold exchange and opens it in ExchangeView; subclasses may open it another way.
     */
    public void openExchange() {
        // The exchange is always loaded for the key gold.
        AsyncServiceFactory.createAsyncService(ExchangeAsyncService.class,
                new AsyncServiceCallbackForView(navigationListener, ExchangeView.class)).loadExchange("gold");
    }

    /**
     * Loads the create-or-join alliance data and opens the alliance tabs with it; subclasses may
     * open another screen.
     */
    public void openCreateAlliance() {
        AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class,
                new AsyncServiceCallbackForView(navigationListener, AllianceTabsFragment.class)).getCreateJoinData();
    }

    public final void loadCurrentVillage4(Bundle bundle) {
        AsyncServiceCallbackForView addUnitCallback = new AsyncServiceCallbackForView(navigationListener,
                VillageFragment.class, bundle);
        // Mode 3 with update-callback-on-result off matches openHolding, so both village loads are
        // set up the same way.
        addUnitCallback.setMode(3);
        addUnitCallback.setUpdateCallbackOnResult(false);
        AsyncServiceFactory.getVillageAsyncService(addUnitCallback).loadCurrentVillage();
    }

    /**
     * Opens a holding picked in the holdings list: its village is loaded in the given context
     * (VillageAsyncService.CONTEXT_USER for own holdings, CONTEXT_ALLIANCE for alliance ones) and
     * shown as a village change. Provinces go through loadProvince, other holdings through load.
     */
    public final void openHolding(int holdingId, int context, boolean isProvince, Bundle extras) {
        // A caller's extras bundle is written into directly, and both flags are set to true on
        // every call.
        Bundle bundle = extras != null ? extras : new Bundle();
        bundle.putBoolean("is_update", true);
        bundle.putBoolean("is_village_changed", true);
        AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(navigationListener,
                VillageFragment.class, bundle);
        callback.setMode(3);
        callback.setUpdateCallbackOnResult(false);
        // Example: isProvince true with holdingId 12 calls loadProvince(12, context) on the same
        // configured callback.
        if (isProvince) {
            AsyncServiceFactory.getVillageAsyncService(callback).loadProvince(holdingId, context);
        } else {
            AsyncServiceFactory.getVillageAsyncService(callback).load(holdingId, context);
        }
    }
}
