/*
 * Starts asynchronous service loads, each paired with a new callback bound to navigationListener,
 * so that the service's answer comes back as a NavigationRequest to that listener. Two methods
 * navigate without a service, calling onStartWithData before onResult; showSelectedTab is also the
 * target of SelectedTabCallback.
 */
package app.callbacks;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import app.util.BundleFactory;
import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.village.HomeMenuView;
import app.chat.ui.ChatTabConfig;
import app.chat.ui.ChatTabFragment;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ChatServise;
import org.pelrirel.android.v6.mvc.service.calendar.CalendarService;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;

public final class ViewLoader extends BaseScreenController {
  public final void loadMessages() {AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class, new MessagesHomeCallback(navigationListener)).load();}
  public final void loadCalendar() {AsyncServiceFactory.createAsyncService(CalendarService.class, new CalendarCallback(navigationListener)).loadRealmInfo();}
  /**
   * Anonymous callback: the ignored-users result goes to updateListener with an empty Bundle
   * instead of a navigation request.
   */
  public final void loadIgnoredUsers() {AsyncServiceFactory.createAsyncService(ChatServise.class, new AbstractAsyncServiceCallback(navigationListener) {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
      updateListener.onResult(new Bundle(), result);
    }
  }).getIgnoredUsers();}
  public final void loadSettings() {AsyncServiceFactory.createAsyncService(SettingsAsyncService.class, new SettingsCallback(navigationListener)).load();}
  /**
   * Both this and loadCurrentVillage3 call loadCurrentVillage on the village service; only the
   * callback differs, opening VacationModeView on the back stack here and VillageFragment there.
   */
  public final void loadVillageFlagged() {AsyncServiceFactory.getVillageAsyncService(new VillageFlaggedCallback(navigationListener)).loadCurrentVillage();}
  /**
   * The data bundle rides along in the callback and becomes the bundle of the ZendaZoFragment
   * request; params go to the service.
   */
  public final void loadZendaZo(Bundle data, Map<String,Map<String,String>> params) {AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class, new ZendaZoCallback(data, navigationListener)).load(params);}
  /**
   * Reuses VillageInfoCallback, so after leaving vacation mode VacationModeView is opened with the
   * returned village, without the back stack flag.
   */
  public final void leaveVacationMode2() {AsyncServiceFactory.getVillageAsyncService(new VillageInfoCallback(navigationListener)).leaveVacationMode();}
  public final void loadCurrentVillage3() {AsyncServiceFactory.getVillageAsyncService(new CurrentVillageCallback(navigationListener)).loadCurrentVillage();}

  public final void showFromViewScreen() {
    Class viewClass = HomeMenuView.class;
    // The value 1 is stored under from_view and travels as the request bundle.
    Bundle data = BundleFactory.withInt(1, "from_view");
    NavigationRequest<Serializable> router = new NavigationRequest<>(viewClass, null, data);
    // onStartWithData gets a null bundle and the canonical class name before onResult receives the
    // request.
    navigationListener.onStartWithData(null, viewClass.getCanonicalName());
    navigationListener.onResult(router);
  }
  public final void loadHelp() {
    AsyncServiceFactory.createAsyncService(HelpAsyncService.class, new HelpCallback(navigationListener)).load();
  }
  public final void showSelectedTab() {
    int tabIndex = ChatTabConfig.getActiveChatType();
    // Index 0 produces a null bundle; for example index 2 produces a bundle with 2 under
    // arg_selected_tab.
    Bundle data = tabIndex != 0 ? BundleFactory.withInt(tabIndex, "arg_selected_tab") : null;
    // The selected tab goes through onStartWithData, not through the request itself
    NavigationRequest router = new NavigationRequest(ChatTabFragment.class, null, null);
    navigationListener.onStartWithData(data, router.viewName);
    navigationListener.onResult(router);
  }
}
