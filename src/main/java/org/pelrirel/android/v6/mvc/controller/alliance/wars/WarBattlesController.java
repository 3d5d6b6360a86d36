/*
 * Opens a war's battle report: openRalleNex loads the report result asynchronously by id. When the
 * result arrives, it goes to the inherited callback together with RalleNexView and a Bundle of
 * extras.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public class WarBattlesController extends AbstractController {

	public void openRalleNex(int id) {
		// The bundle is final because the anonymous callback captures it and adds to it later,
		// when the result arrives. military_report_id is set before the request is sent.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", id);

		RalleNexResultAsyncService service = AsyncServiceFactory
				.createAsyncService(RalleNexResultAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// has_generals_tab is set only for a
									// RalleNexResultEntity; any other result reaches the
									// view with just the report id.
									if (result instanceof RalleNexResultEntity) {
										boolean hasGeneralTab = ((RalleNexResultEntity) result)
												.getShowGeneralsTab();
										bundle.putBoolean("has_generals_tab",
												hasGeneralTab);
									}
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											RalleNexView.class,
											result, bundle);
									callback.onResult(viewAndModel);
								}
							}
						});
		// The same id is both stored in the bundle and sent with the service request.
		service.loadRalleNexResult(id);
	}

}
