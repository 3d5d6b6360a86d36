/*
 * Handles a tap on a watched player's realm: it disables the fragment's layout, resets the session
 * and switches the locale and the app-wide realm state to that realm, then chooses one of four
 * paths from the item's flags. Legacy realms only get a dialog; village and ZalbeTec realms load
 * through their own async services; all others store the item's view config and load through a
 * BabySitterCallback. The three load paths pass the same realm, server, server-type and
 * register-uid arguments.
 */
package app.zendazo;

import android.view.View;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.ZalbeTecAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;

import app.callback2.BabySitterCallback;
import app.callback2.GdprController;
import app.callback2.ZalbeTecCallback;
import app.callback2.VillageCallback;
import app.mvc.model.BasePresenter;

/**
 * Watched player realm selection click (created by {@link ZendaZoFragment.RealmListAdapter}).
 */
public final class WatchedRealmClick extends AbstractView.SafeClickListener {

    public final ZendaZoFragment.RealmListAdapter host;

    public final ZendaZoEntity.WatchedPlayersRealmsItem item;

    public WatchedRealmClick(ZendaZoFragment.RealmListAdapter host, ZendaZoEntity.WatchedPlayersRealmsItem item) {
        // Qualified superclass call: the adapter's fragment becomes the outer instance of
        // AbstractView's inner listener class.
        host.fragment.super();
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onSafeClick(View v) {
        ZendaZoFragment self = host.fragment;
        self.disableLayout();
        ZendaZoEntity.WatchedPlayersRealmsItem model = item;
        int realmId = model.getId();
        int serverId = model.getId();
        int serverTypeId = model.getServerTypeId();
        String registerUid = model.getRegisterUid();
        // The global fields below are all written before the branch, so every path, the legacy
        // dialog included, leaves the app in watched-realm mode for this realm.
        PelriRelV6App.resetSessionState();
        String watchedUserLanguage = model.getLanguageInfo().code;
        LocaleManager.applyLanguage(model.getLanguageId(), watchedUserLanguage);
        PelriRelV6App.watchedRealmMode = true;
        PelriRelV6App.setBaseUrlOrDefault(model.getRealmUrl());
        // Chained assignment: sessionActive and isLoggedIn both take the item's session flag.
        PelriRelV6App.sessionActive = PelriRelV6App.isLoggedIn = model.getSessionActive();
        PelriRelV6App.watchedRealmId = model.getId();
        if (model.isLegacyRealm()) {
            // This path starts no load, and nothing here re-enables the layout disabled above.
            self.showLegacyRealmDialog();
        } else if (model.isVillageRealm()) {
            BasePresenter controller = (GdprController) ZendaZoFragment.termsController(self);
            AsyncServiceFactory.getVillageAsyncService(new VillageCallback(controller.callback))
                    .loadBabysatRealm(realmId, serverId, serverTypeId, registerUid);
        } else if (model.isZalbeTec()) {
            BasePresenter controller = (GdprController) ZendaZoFragment.termsController(self);
            AsyncServiceFactory.createAsyncService(ZalbeTecAsyncService.class, new ZalbeTecCallback(controller.callback))
                    .loadBabysatZalbeTec(realmId, serverId, serverTypeId, registerUid);
        } else {
            // Only this default path sets the fragment's viewConfig.
            self.viewConfig = model.getViewConfig();
            GdprController controller = (GdprController) ZendaZoFragment.termsController(self);
            AsyncServiceFactory.getVillageAsyncService(new BabySitterCallback(controller, controller.callback))
                    .loadBabysatRealm(realmId, serverId, serverTypeId, registerUid);
        }
    }
}
