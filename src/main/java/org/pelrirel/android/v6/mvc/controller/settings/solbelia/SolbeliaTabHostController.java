/*
 * Drives the two babysitter tabs and the jump to settings. selectTab maps a tab index to a load
 * request on the matching service. Each request's reply goes to a TabServiceCallback created with
 * that tab's index, and the host is built for SolbeliaTabView. openSettings takes a separate path:
 * it loads settings and hands the result to controllerCallback.onViewAndModel instead.
 */
package org.pelrirel.android.v6.mvc.controller.settings.solbelia;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaInviteAsyncService;
import org.pelrirel.android.v6.mvc.view.misc.SettingsFragment;
import org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaTabView;

public class SolbeliaTabHostController extends TabHostController<SolbeliaTabView> {

	private static final int INVITE_TAB = 0;
	private static final int SOLBELIA_TAB = 1;

	public SolbeliaTabHostController() {
		super(SolbeliaTabView.class);
	}

	@Override
	public void selectTab(int tab) {
		// Only 0 and 1 are handled. Any other index matches no case and loads nothing.
		switch (tab) {
		case INVITE_TAB:
			loadSolbeliaInviteTab();
			break;
		case SOLBELIA_TAB:
			loadSolbeliaTab();
			break;
		}
	}

	private void loadSolbeliaTab() {
		SolbeliaAsyncService solbeliaService = AsyncServiceFactory.createAsyncService(
				SolbeliaAsyncService.class, new TabServiceCallback(SOLBELIA_TAB));
		solbeliaService.loadBabysiters();
	}

	private void loadSolbeliaInviteTab() {
		SolbeliaInviteAsyncService solbeliaInviteAsyncService = AsyncServiceFactory.createAsyncService(
				SolbeliaInviteAsyncService.class, new TabServiceCallback(INVITE_TAB));
		solbeliaInviteAsyncService.loadSolbeliaInvite();
	}

	/**
	 * Loads settings and opens SettingsFragment, passing the caller's bundle along with the entity.
	 */
	public void openSettings(final Bundle bundle) {
		SettingsAsyncService settingsService = AsyncServiceFactory.createAsyncService(
				SettingsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A reply arriving after controllerCallback is cleared is dropped. The
						// bundle is the one passed to openSettings. The parameter is declared
						// final so the anonymous callback may capture it.
						if (SolbeliaTabHostController.this.controllerCallback != null) {
							// The reply must be a SettingsEntity or null. Any other type throws
							// ClassCastException here.
							SettingsEntity entity = (SettingsEntity) result;
							ViewAndModel<SettingsEntity> viewAndModel = new ViewAndModel<SettingsEntity>(
									SettingsFragment.class, entity, bundle);
							SolbeliaTabHostController.this.controllerCallback.onViewAndModel(viewAndModel);
						}
					}
				});
		settingsService.load();
	}
}
