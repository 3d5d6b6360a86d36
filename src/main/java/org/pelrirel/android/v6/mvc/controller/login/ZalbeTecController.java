/*
 * Serves the ZalbeTec screen's navigation. Each public method creates one async service through
 * AsyncServiceFactory, binds an anonymous handler that wraps the service's answer and a target
 * view class in a ViewAndModel, and then issues the request. Answers reach the controller's
 * inherited callback field only if it is non-null when the answer arrives. Most handlers cast the
 * answer to a fixed entity type; openRanking passes it on uncast, and openMyProfile also builds a
 * Bundle from it.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.ZalbeTecAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.view.login.ZalbeTecView;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import org.pelrirel.android.v6.mvc.view.misc.SettingsFragment;

public class ZalbeTecController extends AbstractController {

    /**
     * Adds nothing to the AbstractController constructor, so any setup comes from the superclass.
     */
    public ZalbeTecController() {
        super();
    }

    public void loadSettings() {
        // The answer is cast to SettingsEntity and paired with SettingsFragment. A null answer
        // reaches the callback as a null model.
        SettingsAsyncService service = AsyncServiceFactory.createAsyncService(SettingsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // callback is read through the outer instance when the answer arrives, so a
                // callback cleared after the request was sent stops delivery.
                if (ZalbeTecController.this.callback != null) {
                    ViewAndModel<SettingsEntity> viewAndModel = new ViewAndModel<SettingsEntity>(SettingsFragment.class, (SettingsEntity) result);
                    ZalbeTecController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.load();
    }

    /**
     * bundle is captured by the handler and attached unchanged to the InfluenceCastlesView result.
     * The request itself, service.load(), takes nothing from it.
     */
    public void loadCastles(final Bundle bundle) {
        InfluenceCastlesAsyncService service = AsyncServiceFactory.createAsyncService(InfluenceCastlesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (ZalbeTecController.this.callback != null) {
                    InfluenceCastlesEntity entity = (InfluenceCastlesEntity) result;
                    ViewAndModel<InfluenceCastlesEntity> viewAndModel = new ViewAndModel<InfluenceCastlesEntity>(InfluenceCastlesView.class, entity, bundle);
                    ZalbeTecController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.load();
    }

    /**
     * realmId is forwarded to the service as is. The answer is cast to ZalbeTecEntity, so the
     * service must return that type.
     */
    public void loadZalbeTec(int realmId) {
        ZalbeTecAsyncService service = AsyncServiceFactory.createAsyncService(ZalbeTecAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (ZalbeTecController.this.callback != null) {
                    ViewAndModel<ZalbeTecEntity> viewAndModel = new ViewAndModel<ZalbeTecEntity>(ZalbeTecView.class, (ZalbeTecEntity) result);
                    ZalbeTecController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.load(realmId);
    }

    public void openMyProfile() {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // The null check on result is needed here because getUserName is called on it. In
                // the other handlers a null answer is passed on as a null model instead.
                if (ZalbeTecController.this.callback != null && result != null) {
                    String title = ((MyProfileTabEntity) result).getUserName();
                    // The user name travels in a Bundle under the key "UserName", next to the full
                    // entity. If getUserName returns null, putString stores null under that key.
                    Bundle params = new Bundle();
                    params.putString("UserName", title);
                    // The model is typed Serializable, not MyProfileTabEntity, so
                    // MyProfileTabHostView receives the result object as it came from the service.
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(MyProfileTabHostView.class, result, params);
                    ZalbeTecController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.loadMyProfile();
    }

    public void openRanking() {
        // this.callback is the same inherited field that the other methods pass as callback.
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(this.callback) {
            // This handler has no @Override, but its signature matches onServiceResult in the
            // other handlers, so it still overrides the base method.
            public <E extends Serializable> void onServiceResult(E result) {
                if (ZalbeTecController.this.callback != null) {
                    // No cast here, so whatever Serializable the ranking service returns reaches
                    // RankingTabsFragment.
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(RankingTabsFragment.class, result);
                    ZalbeTecController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.loadPlayers();
    }

    public void openMessages() {
        // An answer that is not a MessagesHomeViewEntity fails the cast with ClassCastException
        // inside the handler, so nothing reaches callback for it.
        MessagesHomeAsyncService service = AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (ZalbeTecController.this.callback != null) {
                    ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<MessagesHomeViewEntity>(MessagesHomeView.class, (MessagesHomeViewEntity) result);
                    ZalbeTecController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.load();
    }
}
