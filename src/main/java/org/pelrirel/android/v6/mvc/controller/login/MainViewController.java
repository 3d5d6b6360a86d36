/*
 * Each public method opens one screen by handing a ViewAndModel to the controllerCallback
 * inherited from BaseController. Seven of them (loadSettings, loadCurrentVillage,
 * leaveVacationMode, showPremiumHome, showMessages, showZendaZo and showHelp) start an async
 * service from AsyncServiceFactory. That service gets an AbstractAsyncServiceCallback, which casts
 * the returned entity and pairs it with a view class. Because the result arrives later in
 * onServiceResult, these methods return before any view is delivered. showChat and showVillageHome
 * make no request: they build a model-less ViewAndModel and call onOpenView, then onViewAndModel,
 * on the spot.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import app.chat.ui.ChatTabFragment;
import app.chat.ui.ChatTabConfig;
import org.pelrirel.android.v6.mvc.view.zendazo.ZendaZoView;
import app.help.screens.HelpHomeFragment;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.misc.SettingsFragment;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageMenuFragment;

public final class MainViewController extends BaseController {

    /**
     * The result is cast to SettingsEntity, so a different result type from the settings service
     * would throw here rather than reach SettingsFragment.
     */
    public final void loadSettings() {
        SettingsAsyncService service = AsyncServiceFactory.createAsyncService(SettingsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// The null check skips delivery when no callback is there to receive the
						// result; the same guard is repeated in every service callback below.
						if (callback != null) {
							ViewAndModel<SettingsEntity> vm = new ViewAndModel<SettingsEntity>(SettingsFragment.class,
									(SettingsEntity) result);
							callback.onViewAndModel(vm);
						}
					}
				});
        // The request is started only after the callback is attached, since the loaded entity
        // reaches the view only through that callback.
        service.load();
    }

    public final void loadCurrentVillage() {
        // Unlike the other loaders, this one uses getVillageAsyncService, and each village method
        // attaches its own callback so the same kind of result can go to a different view.
        VillageAsyncService villageService = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<VillageEntity> vm = new ViewAndModel<VillageEntity>(VillageFragment.class, (VillageEntity) result);
					callback.onViewAndModel(vm);
				}
			}

		});
        villageService.loadCurrentVillage();
    }

    public final void leaveVacationMode() {
        VillageAsyncService villageService = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// This is the same village request as loadCurrentVillage, but the result is
					// shown in VacationModeView instead of VillageFragment.
					ViewAndModel<VillageEntity> vm = new ViewAndModel<VillageEntity>(VacationModeView.class, (VillageEntity) result);
					callback.onViewAndModel(vm);
				}
			}
		});
        villageService.leaveVacationMode();
    }

    /**
     * args is captured by the anonymous callback and passed as the third ViewAndModel argument, so
     * the caller's bundle reaches PremiumHomeView together with the loaded entity.
     */
    public final void showPremiumHome(final Bundle args) {
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<PremiumHomeEntity> vm = new ViewAndModel<PremiumHomeEntity>(PremiumHomeView.class,
									(PremiumHomeEntity) result, args);
							callback.onViewAndModel(vm);
						}
					}
				});
        service.loadPremiumHomeView();
    }

    public final void showMessages() {
        MessagesHomeAsyncService service = AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<MessagesHomeViewEntity> vm = new ViewAndModel<MessagesHomeViewEntity>(MessagesHomeView.class,
									(MessagesHomeViewEntity) result);
							callback.onViewAndModel(vm);
						}
					}
				});
        service.load();
    }

    /**
     * bundle goes only to ZendaZoView. supportedViews goes only into the server request.
     */
    public final void showZendaZo(final Bundle bundle, Map<String, Map<String, String>> supportedViews) {
        ZendaZoAsyncService service = AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<ZendaZoEntity> vm = new ViewAndModel<ZendaZoEntity>(ZendaZoView.class,
									(ZendaZoEntity) result, bundle);
							callback.onViewAndModel(vm);
						}
					}
				});
        service.load(supportedViews);
    }

    public final void showHelp() {
        HelpAsyncService service = AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<HelpHomeEntity> vm = new ViewAndModel<HelpHomeEntity>(HelpHomeFragment.class, (HelpHomeEntity) result);
							callback.onViewAndModel(vm);
						}
					}
				});
        service.load();
    }

    public final void showChat() {
        // An active chat type of 0 leaves args null, so the chat fragment gets no tab argument;
        // any other value, for example 2, is stored under arg_selected_tab.
        int tab = ChatTabConfig.getActiveChatType();
        Bundle args = null;
        if (tab != 0) {
            args = new Bundle();
            args.putInt("arg_selected_tab", tab);
        }
        // No service call is made here, so the model is null and the view can be opened right
        // away.
        ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(ChatTabFragment.class, null);
        // onOpenView gets the view class name and the tab bundle before onViewAndModel gets the
        // model-less pair.
        controllerCallback.onOpenView(vm.viewClassName, args);
        controllerCallback.onViewAndModel(vm);
    }

    public final void showVillageHome() {
        Bundle params = new Bundle();
        // from_view set to 1 travels inside the ViewAndModel as its third argument.
        params.putInt("from_view", 1);
        ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(VillageMenuFragment.class, null, params);
        // onOpenView gets the canonical class name and a null bundle, so the from_view params
        // reach the receiver only through the ViewAndModel passed next.
        controllerCallback.onOpenView(VillageMenuFragment.class.getCanonicalName(), null);
        controllerCallback.onViewAndModel(vm);
    }
}
