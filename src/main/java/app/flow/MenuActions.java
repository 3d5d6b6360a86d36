/*
 * Presenter that starts navigation from the menu. Some methods build a NavigationRequest and hand
 * it straight to the shared callback. The rest create an async service through AsyncServiceFactory
 * with a dedicated callback and make one load call, so their results arrive later through that
 * callback. Every method uses the callback inherited from BasePresenter, so it must be set before
 * any of them runs.
 */
package app.flow;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import app.chat.ui.ChatTabConfig;
import app.chat.ui.ChatTabFragment;
import app.views.MainMenuView;
import androidx.browser.trusted.IntBundles;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ChatServise;
import org.pelrirel.android.v6.mvc.service.calendar.CalendarService;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;

public final class MenuActions extends BasePresenter {

    public final void openViewScreen() {
        // The main menu gets a bundle built from the value 1 and the key from_view. As in
        // openTabbedHome, onNavigate is told the target's name before openView runs.
        NavigationRequest request =
                new NavigationRequest(MainMenuView.class, null, IntBundles.withInt(1, "from_view"));
        callback.onNavigate(null, MainMenuView.class.getCanonicalName());
        callback.openView(request);
    }

    public final void openTabbedHome() {
        int chatType = ChatTabConfig.getActiveChatType();
        // A chat type of 0 gives a null bundle, and any other type is packed under
        // arg_selected_tab. The bundle goes only to onNavigate; the request itself keeps null
        // arguments.
        Bundle bundle = chatType != 0
            ? IntBundles.withInt(chatType, "arg_selected_tab")
            : null;
        NavigationRequest request = new NavigationRequest(ChatTabFragment.class, null, null);
        callback.onNavigate(bundle, request.viewName);
        callback.openView(request);
    }

    public final void openSettings() {
        AsyncServiceFactory.createAsyncService(
                SettingsAsyncService.class,
                new SettingsCallback(callback)
            ).load();
    }

    public final void openHelp() {
        AsyncServiceFactory.createAsyncService(
                HelpAsyncService.class, new HelpCallback(callback)
            ).load();
    }

    /**
     * The caller's bundle goes to ZendaZoCallback, while the nested map is passed to load as the
     * request data.
     */
    public final void loadRealmChoices(Bundle bundle, Map<String, Map<String, String>> map) {
        AsyncServiceFactory.createAsyncService(
                ZendaZoAsyncService.class, new ZendaZoCallback(bundle, callback)
            ).load(map);
    }

    public final void openMessages() {
        AsyncServiceFactory.createAsyncService(
                MessagesHomeAsyncService.class, new MessagesCallback(callback)
            ).load();
    }

    /**
     * Village actions use the factory's dedicated village service rather than createAsyncService.
     */
    public final void leaveVacationMode() {
        AsyncServiceFactory.getVillageAsyncService(
                new VillageDetailCallback(callback)
            ).leaveVacationMode();
    }

    public final void loadCalendar() {
        AsyncServiceFactory.createAsyncService(
                CalendarService.class, new CalendarCallback(callback)
            ).loadRealmInfo();
    }

    public final void openVillage() {
        // openVillage and openVillageDirect make the same loadCurrentVillage call and differ only
        // in the callback that receives the village.
        AsyncServiceFactory.getVillageAsyncService(
                new VillageViewCallback(callback)
            ).loadCurrentVillage();
    }

    public final void loadIgnoredUsers() {
        AbstractAsyncServiceCallback serviceCallback =
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        updateListener.onResult(new Bundle(), result);
                    }
                };
        AsyncServiceFactory.createAsyncService(
                ChatServise.class, serviceCallback
            ).getIgnoredUsers();
    }

    public final void openVillageDirect() {
        AsyncServiceFactory.getVillageAsyncService(
                new VillageDirectCallback(callback)
            ).loadCurrentVillage();
    }
}
