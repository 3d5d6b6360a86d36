/*
 * Loads a user's alliance battles one page at a time and opens the report for a single battle.
 * Battle pages go to updateListener with no bundle. The report opens in RalleNexView with a bundle
 * that holds the report id and, when the reply carries it, whether a generals tab exists.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public final class AllianceBattlesController extends BaseController {

	public final void loadBattles(String userId, int page) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								updateListener.onViewResult(result, null);
							}
						});
		// page is passed unchanged, while WeldaTecController.showBattles asks only for page 1.
		service.loadBattles(userId, page);
	}

	public final void loadRalleNex(int reportId) {
		// The bundle is built before the request and captured by the callback. The report id and
		// the generals-tab flag reach RalleNexView together.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		RalleNexResultAsyncService service = AsyncServiceFactory
				.createAsyncService(RalleNexResultAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// With no callback the reply is dropped and nothing is shown.
								if (callback != null) {
									// Only a RalleNexResultEntity carries showGeneralsTab.
									// For any other result "has_generals_tab" stays unset and the
									// view is still shown.
									if (result instanceof RalleNexResultEntity) {
										RalleNexResultEntity resultEntity = (RalleNexResultEntity) result;
										bundle.putBoolean("has_generals_tab",
												resultEntity.showGeneralsTab);
									}
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											RalleNexView.class, result,
											bundle);
									callback.onViewAndModel(viewAndModel);
								}
							}
						});
		// The same reportId is sent to the service and kept in the bundle, so the view gets the id
		// that the reply answers.
		service.loadRalleNexResult(reportId);
	}
}
