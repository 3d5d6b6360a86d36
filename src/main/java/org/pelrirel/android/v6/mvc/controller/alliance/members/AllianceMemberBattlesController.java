/*
 * Loads a member's battles page by page and opens a single battle report. nextPage sends the page
 * request and hands the raw answer to updateListener with no extras, for the list shown on screen.
 * loadJalraLia puts the report id in a bundle before the request, and adds has_generals_tab once
 * the answer arrives. It then wraps the answer for RalleNexView and passes it to the inherited
 * callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public class AllianceMemberBattlesController extends AbstractController {

	/**
	 * userId and page go to loadBattles unchanged; this method does no range check, so page
	 * numbering follows what the service expects.
	 */
	public void nextPage(String userId, int page) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								updateListener.updateReceived(result, null);
							}
						});
		service.loadBattles(userId, page);
	}

	public void loadJalraLia(int reportId) {
		// The bundle is built before the request and is final so the callback can add to it later;
		// military_report_id is present whatever the answer type.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
        RalleNexResultAsyncService service = AsyncServiceFactory
                .createAsyncService(RalleNexResultAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    // has_generals_tab is only set for a
                                    // RalleNexResultEntity. For any other result the key is
                                    // absent and Bundle.getBoolean falls back to its default.
                                    if (result instanceof RalleNexResultEntity) {
                                        boolean hasGeneralsTab = ((RalleNexResultEntity) result)
                                                .getShowGeneralsTab();
                                        bundle.putBoolean("has_generals_tab", hasGeneralsTab);
                                    }
                                    // RalleNexView is opened even when the answer is not a
                                    // RalleNexResultEntity; the bundle then holds only
                                    // military_report_id.
                                    ViewAndModel<Serializable> vmResult = new ViewAndModel<Serializable>(
                                            RalleNexView.class,
                                            result, bundle);
                                    callback.onResult(vmResult);
                                }
                            }
                        });
        // The request starts only after the callback and bundle exist, so the answer always finds
        // the report id in place.
        service.loadRalleNexResult(reportId);
	}
}
