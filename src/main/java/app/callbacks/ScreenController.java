/*
 * Starts service loads for the calendar realm info, help, messages, settings, realm list,
 * ZalbeTec, alliance castles, alliance ranking and ignored users. Each load is paired with a
 * callback that either turns the result into a NavigationRequest or passes it to updateListener.
 * Three methods open screens directly, with no server call. All navigation goes through
 * navigationListener from BaseScreenController, and RankingViewCallback also calls back into
 * showRankingTabs.
 */
package app.callbacks;

import android.os.Bundle;

import app.util.BundleFactory;
import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import ranking.RankingMenuFragment;
import app.chat.ui.ChatTabConfig;
import app.chat.ui.ChatTabFragment;
import app.village.HomeMenuView;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ChatServise;
import org.pelrirel.android.v6.mvc.service.calendar.CalendarService;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.login.ZalbeTecAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;

public final class ScreenController extends BaseScreenController {

	/**
	 * Loads the alliance-castles map.
	 */
	public void loadInfluenceCastles(Bundle bundle) {
		ScreenNavigator.AsyncCallListener listener = navigationListener;
		// The bundle reaches InfluenceCastlesView untouched.
		InfluenceCastlesCallback callback = new InfluenceCastlesCallback(bundle, listener);
		AsyncServiceFactory.createAsyncService(InfluenceCastlesAsyncService.class, callback)
				.load();
	}

	public void loadZendaZo(Bundle bundle, Map<String, Map<String, String>> params) {
		// ZendaZoCallback forwards the bundle to ZendaZoFragment, while params go only to the
		// service.
		ZendaZoCallback callback = new ZendaZoCallback(bundle, navigationListener);
		AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class, callback)
				.load(params);
	}

	public void loadZalbeTec(int realmId) {
		// realmId goes only to the service; the callback opens ZalbeTecFragment3 without a bundle.
		ZalbeTecCallback callback = new ZalbeTecCallback(navigationListener);
		AsyncServiceFactory.createAsyncService(ZalbeTecAsyncService.class, callback)
				.load(realmId);
	}

	public void loadCalendar() {
		CalendarCallback callback = new CalendarCallback(navigationListener);
		// Calls loadRealmInfo, whose result CalendarCallback opens as RealmInfoFragment.
		AsyncServiceFactory.createAsyncService(CalendarService.class, callback)
				.loadRealmInfo();
	}

	public void loadSettings() {
		SettingsCallback callback = new SettingsCallback(navigationListener);
		AsyncServiceFactory.createAsyncService(SettingsAsyncService.class, callback)
				.load();
	}

	/**
	 * Fetches the alliance and reports it to updateListener with allianceId in the bundle, instead
	 * of navigating.
	 */
	public void showAlliance(final int allianceId) {
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(navigationListener) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						Bundle bundle = new Bundle();
						// For example, showAlliance(42) gives a bundle with allianceId 42.
						bundle.putInt("allianceId", allianceId);
						updateListener.onResult(bundle, entity);
					}
				}).openAlliance(allianceId);
	}

	/**
	 * Opens the tab view without data, on the stored tab if one is selected.
	 */
	public void showRankingTabs() {
		int selectedTab = ChatTabConfig.getActiveChatType();
		// 0 means no stored tab and gives a null bundle; for example, stored type 3 gives
		// arg_selected_tab 3.
		Bundle bundle = selectedTab != 0 ? BundleFactory.withInt(selectedTab, "arg_selected_tab") : null;
		NavigationRequest<Serializable> request =
				new NavigationRequest(ChatTabFragment.class, null, null);
		// onStartWithData receives the bundle and view name first, then onResult delivers the
		// request. The request's own bundle is null, so the tab choice travels only through the
		// first call.
		navigationListener.onStartWithData(bundle, request.viewName);
		navigationListener.onResult(request);
	}

	public void loadHelp() {
		HelpCallback callback = new HelpCallback(navigationListener);
		AsyncServiceFactory.createAsyncService(HelpAsyncService.class, callback)
				.load();
	}

	public void loadMessages() {
		MessagesHomeCallback callback = new MessagesHomeCallback(navigationListener);
		AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class, callback)
				.load();
	}

	/**
	 * Opens {@link HomeMenuView} directly with {@code from_view=2}, without a server call.
	 */
	public void openFromView() {
		Bundle bundle = BundleFactory.withInt(2, "from_view");
		NavigationRequest<Serializable> request =
				new NavigationRequest(HomeMenuView.class, null, bundle);
		// Here the start call gets no bundle, and from_view travels inside the request instead.
		navigationListener.onStartWithData(null, HomeMenuView.class.getCanonicalName());
		navigationListener.onResult(request);
	}

	public void openRankingHome() {
		// Uses a new, empty RankingHomeEntity, so the ranking menu opens without loading anything.
		NavigationRequest<Serializable> request =
				new NavigationRequest<Serializable>(
						RankingMenuFragment.class, new RankingHomeEntity(), null);
		navigationListener.onResult(request);
	}

	public void loadIgnoredUsers() {
		AsyncServiceFactory.createAsyncService(ChatServise.class,
				new AbstractAsyncServiceCallback(navigationListener) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						// The result goes to updateListener with an empty, non-null bundle.
						updateListener.onResult(new Bundle(), entity);
					}
				}).getIgnoredUsers();
	}
}
