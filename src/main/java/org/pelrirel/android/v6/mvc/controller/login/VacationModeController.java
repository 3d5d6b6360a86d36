/*
 * Drives the vacation mode screen by turning each user action into an asynchronous service
 * request, and each reply into a screen change. Every method builds a service from
 * AsyncServiceFactory with an anonymous callback, starts one request and returns at once. When the
 * result arrives, the callback casts it to the expected entity and pairs it with the view class to
 * show in a ViewAndModel. It then hands that pair to the controller's callback field, which is
 * also passed to each service callback's constructor.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.misc.SettingsFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class VacationModeController extends AbstractController {

	public void openSettings() {
		// The callback field is read again when the result comes, not when the request starts, so
		// a callback cleared in between makes the result be dropped silently.
		SettingsAsyncService settingsService = AsyncServiceFactory.createAsyncService(SettingsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (VacationModeController.this.callback != null) {
					// The cast assumes the settings service delivers a SettingsEntity; any other
					// result type would throw ClassCastException here.
					ViewAndModel<SettingsEntity> viewAndModel = new ViewAndModel<SettingsEntity>(SettingsFragment.class, (SettingsEntity) result);
					VacationModeController.this.callback.onResult(viewAndModel);
				}
			}
		});
		settingsService.load();
	}

	public void openNews() {

	}

	/**
	 * Loads the current village like openVillage, but marks the result to open as a new screen;
	 * openVillage sends the same entity and view without that flag.
	 */
	public void loadVillage() {
		VillageAsyncService villageService = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (VacationModeController.this.callback != null) {
					ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(VillageView.class, (VillageEntity) result);
					// the village replaces the vacation screen, as entering the vacation replaced the village
					viewAndModel.forceNewScreen = true;
					VacationModeController.this.callback.onResult(viewAndModel);
				}
			}
		});
		villageService.loadCurrentVillage();
	}

	public void leaveVacationMode() {
		VillageAsyncService villageService = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (VacationModeController.this.callback != null) {
					// The village returned by leaving vacation mode is paired with
					// VacationModeView, not VillageView, so the update goes to the vacation
					// screen; switching to the village is left to loadVillage or openVillage.
					ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(VacationModeView.class, (VillageEntity) result);
					VacationModeController.this.callback.onResult(viewAndModel);
				}
			}
		});
		villageService.leaveVacationMode();
	}

	public void openVillage() {
		VillageAsyncService villageService = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (VacationModeController.this.callback != null) {
					ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(VillageView.class, (VillageEntity) result);
					VacationModeController.this.callback.onResult(viewAndModel);
				}
			}
		});
		villageService.loadCurrentVillage();
	}

	/**
	 * args is final so the anonymous callback can capture it; it is forwarded unchanged as the
	 * third ViewAndModel argument, next to the loaded entity.
	 */
	public void openPremium(final Bundle args) {
		PremiumAsyncService service = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (VacationModeController.this.callback != null) {
					PremiumHomeEntity entity = (PremiumHomeEntity) result;
					ViewAndModel<PremiumHomeEntity> viewAndModel = new ViewAndModel<PremiumHomeEntity>(PremiumHomeView.class, entity, args);
					VacationModeController.this.callback.onResult(viewAndModel);
				}
			}
		});
		service.loadPremiumHomeView();
	}

	public void openMessages() {
		MessagesHomeAsyncService service = AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (VacationModeController.this.callback != null) {
					ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<MessagesHomeViewEntity>(MessagesHomeView.class, (MessagesHomeViewEntity) result);
					VacationModeController.this.callback.onResult(viewAndModel);
				}
			}
		});
		// load only starts the request, so the method returns before any result; nothing is sent
		// on if the controller's callback is null by the time the messages arrive.
		service.load();
	}
}
