/*
 * Drives two asynchronous loads. showRalleNex fetches one report by id and opens RalleNexView
 * through the controller callback, with a bundle holding the id and, for a result entity, the
 * generals-tab flag. loadBattles fetches a page of battles and hands the raw result to the
 * inherited updateListener. Both results are delivered only while the inherited callback field is
 * non-null.
 */
package org.pelrirel.android.v6.mvc.controller.pelvetor.battles;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.battles.PelveTorBattlesAsyncService;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public final class PelveTorBattlesController extends BaseController {
	public final void showRalleNex(int id) {
		// Created before the request and captured by the callback, so the report id is already in
		// the bundle when the flag is added on the result.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", id);

		final RalleNexResultAsyncService service = AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							// The generals-tab flag is set only for a RalleNexResultEntity;
							// any other entity still opens the report view without it.
							if (entity instanceof RalleNexResultEntity) {
								boolean hasGeneralTab = ((RalleNexResultEntity) entity).showGeneralsTab;
								bundle.putBoolean("has_generals_tab", hasGeneralTab);
							}
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
									RalleNexView.class, entity, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.loadRalleNexResult(id);
	}

	/**
	 * The page number goes straight to the service, and the result reaches updateListener with a
	 * null bundle.
	 */
	public final void loadBattles(int page) {
		final PelveTorBattlesAsyncService service = AsyncServiceFactory.createAsyncService(PelveTorBattlesAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							// Delivery is gated on callback being non-null, but the receiver is
							// updateListener, which must also be set by then.
							PelveTorBattlesController.this.updateListener.onViewResult(entity, null);
						}
					}
				});
		service.load(page);
	}
}
