/*
 * Opens a battle report and loads pages of a war's battles. loadRalleNex builds its bundle before
 * the request and lets the callback extend it once the result is known, then opens RalleNexView
 * with entity and bundle. loadWarBattlesPage hands its result to updateListener without a bundle.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.WarBattlesAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public final class AllianceWarReportController extends BaseController {

	public final void loadRalleNex(int ralleNexId) {
		// Built before the request and captured by the callback, so the report id is already in
		// the bundle when has_generals_tab is added beside it.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", ralleNexId);
		RalleNexResultAsyncService asyncService = AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					// "has_generals_tab" is only set for a RalleNexResultEntity. Any other
					// result opens the report view without that key.
					if (entity instanceof RalleNexResultEntity) {
						RalleNexResultEntity resultEntity = (RalleNexResultEntity) entity;
						boolean hasGeneralsTab = resultEntity.showGeneralsTab;
						bundle.putBoolean("has_generals_tab", hasGeneralsTab);
					}
					// The three-argument ViewAndModel carries the bundle with the view and entity,
					// so RalleNexView receives military_report_id and, when set, has_generals_tab.
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(RalleNexView.class,
							entity, bundle);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		asyncService.loadRalleNexResult(ralleNexId);
	}

	/**
	 * The page number goes to the service as given; TorteTixController.loadWarBattles2 makes the
	 * same request fixed at page 0 but opens BattlesView instead.
	 */
	public final void loadWarBattlesPage(int warId, int page) {
		WarBattlesAsyncService service = AsyncServiceFactory.createAsyncService(WarBattlesAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							if (callback != null) {
								updateListener.onViewResult(entity, null);
							}
						}
					}
				});
		service.loadWarBattles(warId, page);
	}
}
