/*
 * Starts the async loads behind the main navigation screens and opens some views directly. Most
 * load methods only build a dedicated callback class from the inherited callback, sometimes with
 * the caller's args, and fire one service call; handling the result is left to that class.
 * openAlliance and loadIgnoredUsers use inline callbacks that attach a bundle and pass the result
 * to updateListener. openTabs and openRealmInfo call callback.onNavigate before callback.openView,
 * and openRankingHome opens its view with a new entity without loading anything.
 */
package app.flow;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import androidx.browser.trusted.IntBundles;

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

import app.chat.ui.ChatTabConfig;
import app.chat.ui.ChatTabFragment;
import app.views.MainMenuView;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

import ranking.RankingMenuFragment;

public final class NavigationPresenter extends BasePresenter {

    /**
     * args travel with InfluenceCastlesCallback rather than being sent with the request.
     */
    public final void loadInfluenceCastles(Bundle args) {
        AsyncServiceFactory.createAsyncService(InfluenceCastlesAsyncService.class,
                new InfluenceCastlesCallback(args, callback)).load();
    }

    /**
     * args go to ZendaZoCallback and params go to load unchanged.
     */
    public final void loadZendaZo(Bundle args, Map<String, Map<String, String>> params) {
        AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
                new ZendaZoCallback(args, callback)).load(params);
    }

    /**
     * realmId is sent with the request only; ZalbeTecCallback gets just the inherited callback.
     */
    public final void loadZalbeTec(int realmId) {
        AsyncServiceFactory.createAsyncService(ZalbeTecAsyncService.class,
                new ZalbeTecCallback(callback)).load(realmId);
    }

    public final void loadCalendar() {
        AsyncServiceFactory.createAsyncService(CalendarService.class,
                new CalendarCallback(callback)).loadRealmInfo();
    }

    public final void loadSettings() {
        AsyncServiceFactory.createAsyncService(SettingsAsyncService.class,
                new SettingsCallback(callback)).load();
    }

    /**
     * allianceId is sent as the request argument and is also put into the result bundle under
     * "allianceId", so the listener gets it even if the result does not carry it.
     */
    public final void openAlliance(final int allianceId) {
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("allianceId", allianceId);
                        updateListener.onResult(bundle, result);
                    }
                }).openAlliance(allianceId);
    }

    public final void openTabs() {
        // The active chat type is read once and used only to build the bundle.
        final int activeChatType = ChatTabConfig.getActiveChatType();
        Bundle bundle = null;
        // Chat type 0 leaves bundle null. Any other type is handed to IntBundles.withInt with
        // "arg_selected_tab".
        if (activeChatType != 0) {
            bundle = IntBundles.withInt(activeChatType,
                    "arg_selected_tab");
        }
        NavigationRequest navigationRequest = new NavigationRequest(
                ChatTabFragment.class,
                null,
                null);
        // onNavigate gets the optional tab bundle with the request's viewName, and then the view
        // is opened with the request, which carries no entity and no arguments.
        callback.onNavigate(bundle, navigationRequest.viewName);
        callback.openView(navigationRequest);
    }

    public final void loadHelp() {
        AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
                new HelpCallback(callback)).load();
    }

    public final void loadMessages() {
        AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class,
                new MessagesHomeCallback(callback)).load();
    }

    /**
     * This is the reverse of openTabs: the IntBundles.withInt arguments go in the request and onNavigate gets
     * null.
     */
    public final void openRealmInfo() {
        Bundle bundle = IntBundles.withInt(2,
                "from_view");
        NavigationRequest navigationRequest = new NavigationRequest(
                MainMenuView.class,
                null,
                bundle);
        // Here onNavigate gets the canonical class name directly instead of the request's
        // viewName.
        callback.onNavigate(
                null,
                MainMenuView.class.getCanonicalName());
        callback.openView(navigationRequest);
    }

    public final void openRankingHome() {
        // The view opens with a new RankingHomeEntity and no service call is made first.
        NavigationRequest navigationRequest = new NavigationRequest(RankingMenuFragment.class,
                new RankingHomeEntity(),
                null);
        callback.openView(navigationRequest);
    }

    public final void loadIgnoredUsers() {
        AsyncServiceFactory.createAsyncService(ChatServise.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E e) {
                        // The listener always gets a new empty bundle, never null, along with the
                        // result.
                        updateListener.onResult(new Bundle(), e);
                    }
                }).getIgnoredUsers();
    }
}
