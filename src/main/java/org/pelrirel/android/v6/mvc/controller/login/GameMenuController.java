/*
 * Opens the in-game menu screens. Most methods follow one pattern: create a typed async service
 * through AsyncServiceFactory with a callback that wraps controllerCallback, start the request,
 * then, when the result arrives, cast it to the screen's entity, pair it with the view class and
 * an optional Bundle in a ViewAndModel, and hand that to the callback. Each service gets its
 * callback at creation, before the load call starts the request. openAlliance instead forwards the
 * raw result to updateListener. showChat and showVillage make no request and build their
 * ViewAndModel with a null model.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.login.ZalbeTecAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import app.chat.ui.ChatTabFragment;
import app.chat.ui.ChatTabConfig;
import org.pelrirel.android.v6.mvc.view.zendazo.ZendaZoView;
import app.help.screens.HelpHomeFragment;
import org.pelrirel.android.v6.mvc.view.login.ZalbeTecView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.misc.SettingsFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import org.pelrirel.android.v6.mvc.view.map.possessions.InfluenceCastlesView;
import org.pelrirel.android.v6.mvc.view.village.VillageMenuFragment;

public final class GameMenuController extends BaseController {

    /**
     * Loads the settings entity and shows it in SettingsFragment. A null result is still passed
     * on, as a null model, because casting null to SettingsEntity succeeds.
     */
    public final void showSettings() {
	SettingsAsyncService service = AsyncServiceFactory
		.createAsyncService(SettingsAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {
				// With no callback there is nowhere to deliver the screen, so the result is
				// dropped.
				if (callback == null) {
				    return;
				}
				ViewAndModel<SettingsEntity> viewAndModel = new ViewAndModel<SettingsEntity>(
					SettingsFragment.class,
					(SettingsEntity) result);
				callback.onViewAndModel(viewAndModel);
			    }
			});
	// The request starts here, after the callback is attached, so the result cannot arrive before
	// something is listening for it.
	service.load();
    }

    /**
     * The caller's bundle is captured by the anonymous callback, which is why it is final, and it
     * becomes the InfluenceCastlesView's arguments unchanged.
     */
    public final void showInfluenceCastles(final Bundle bundle) {
	InfluenceCastlesAsyncService service = AsyncServiceFactory
		.createAsyncService(InfluenceCastlesAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {
				if (callback == null) {
				    return;
				}
				ViewAndModel<InfluenceCastlesEntity> viewAndModel = new ViewAndModel<InfluenceCastlesEntity>(
					InfluenceCastlesView.class,
					(InfluenceCastlesEntity) result, bundle);
				callback.onViewAndModel(viewAndModel);
			    }
			});
	service.load();
    }

    public final void showZalbeTec(int realmId) {
	ZalbeTecAsyncService service = AsyncServiceFactory
		.createAsyncService(ZalbeTecAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {
				if (callback == null) {
				    return;
				}
				ViewAndModel<ZalbeTecEntity> viewAndModel = new ViewAndModel<ZalbeTecEntity>(
					ZalbeTecView.class, (ZalbeTecEntity) result);
				callback.onViewAndModel(viewAndModel);
			    }
			});

	// realmId goes only to the service request; the ZalbeTecView receives just the returned
	// entity, with no arguments.
	service.load(realmId);
    }

    public final void showMyProfile() {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback == null) {
                            return;
                        }
                        // Only a non-null result opens ProfileTabsFragment; a null result leaves
                        // the current screen as it is and shows nothing.
                        if (result != null) {
                            Bundle bundle = new Bundle();
                            // is_own_profile=true is set in the arguments handed to the profile
                            // view together with the result.
                            bundle.putBoolean("is_own_profile", true);
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                    app.profile.ProfileTabsFragment.class, result, bundle);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });

        service.loadMyProfile();
    }

    public final void showRankingPlayers() {
	RankingAsyncService service = AsyncServiceFactory
		.createAsyncService(RankingAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {
				if (callback == null) {
				    return;
				}

				// The result stays a plain Serializable with no cast, because RankingTabsFragment
				// takes it untyped.
				ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
					RankingTabsFragment.class, result);
				callback.onViewAndModel(viewAndModel);
			    }
			});

	service.loadPlayers();
    }

    public final void showMessages() {
	MessagesHomeAsyncService service = AsyncServiceFactory
		.createAsyncService(MessagesHomeAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {
				if (callback == null) {
				    return;
				}

				// The result is cast to MessagesHomeViewEntity and shown in MessagesHomeView
				// without arguments.
				ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<MessagesHomeViewEntity>(
					MessagesHomeView.class,
					(MessagesHomeViewEntity) result);
				callback.onViewAndModel(viewAndModel);
			    }
			});

	service.load();
    }

    public final void openAlliance(final int allianceId) {
	RankingAsyncService service = AsyncServiceFactory
		.createAsyncService(RankingAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {
				// The alliance id goes into the params under "allianceId", so the listener
				// receives it alongside the raw result.
				Bundle params = new Bundle();
				params.putInt("allianceId", allianceId);
				// Unlike the other screens, this result goes to updateListener rather than to the
				// controller callback.
				updateListener.onViewResult(result, params);
			    }
			});
	service.openAlliance(allianceId);
    }

    public final void showZendaZo(final Bundle bundle,
				      final Map<String, Map<String, String>> supportedViews) {
        ZendaZoAsyncService mService = AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback == null) {
                            return;
                        }
                        ViewAndModel<ZendaZoEntity> viewAndModel = new ViewAndModel<ZendaZoEntity>(
                                ZendaZoView.class, (ZendaZoEntity) result, bundle);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        // supportedViews is sent with the request, while bundle only becomes the ZendaZoView's
        // arguments.
        mService.load(supportedViews);
    }

    public final void showHelp() {
	HelpAsyncService service = AsyncServiceFactory.createAsyncService(
		HelpAsyncService.class, new AbstractAsyncServiceCallback(
			controllerCallback) {

		    @Override
		    public <E extends Serializable> void onServiceResult(E result) {
			if (callback == null) {
			    return;
			}
			// The help result is cast to HelpHomeEntity and shown in HelpHomeFragment without
			// arguments.
			ViewAndModel<HelpHomeEntity> viewAndModel = new ViewAndModel<HelpHomeEntity>(
				HelpHomeFragment.class, (HelpHomeEntity) result);
			callback.onViewAndModel(viewAndModel);
		    }
		});
	service.load();
    }

    public final void showChat() {
        int activeIndex = ChatTabConfig.getActiveChatType();
        Bundle params = null;
        // Active chat type 0 leaves params null, so the fragment gets no tab argument; any other
        // value is passed on, e.g. type 2 gives arg_selected_tab=2.
        if (activeIndex != 0) {
            params = new Bundle();
            params.putInt("arg_selected_tab", activeIndex);
        }
        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                ChatTabFragment.class, null);
        // The arguments are registered under the view's class name first, and only then is the
        // view requested.
        controllerCallback.setViewArguments(viewAndModel.viewClassName, params);
        controllerCallback.onViewAndModel(viewAndModel);
    }

    public final void showVillage() {
	Bundle bundle = new Bundle();
	bundle.putInt("from_view", 2);
	// The from_view=2 bundle travels inside the ViewAndModel as the fragment's arguments.
	ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
		VillageMenuFragment.class, null, bundle);

	// The arguments stored under the fragment's canonical name are set to null before the view is
	// requested.
	controllerCallback.setViewArguments(VillageMenuFragment.class.getCanonicalName(), null);
	controllerCallback.onViewAndModel(viewAndModel);
    }
}
