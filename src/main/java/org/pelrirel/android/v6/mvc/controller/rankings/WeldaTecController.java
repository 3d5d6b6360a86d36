/*
 * Loads the members of one alliance and opens WeldaTecPage with the result. It passes the alliance
 * id and, when available, the alliance name and whether it is the player's own alliance.
 * PlayerProfileController.showWeldaTec repeats this flow with the same keys, so a change to one
 * should be matched in the other.
 */
package org.pelrirel.android.v6.mvc.controller.rankings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import cybemex.WeldaTecPage;

public class WeldaTecController extends RefreshableController {
	/** Triggers alliance members retrieval operation. */
	public final void showWeldaTec(final int allianceId) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Without a callback, the result is dropped and no view opens.
								if (callback != null) {
									Bundle args = new Bundle();
									// Set before the type check so the page always receives the
									// alliance id, even when the result is null.
									args.putInt("alliance_id", allianceId);
									// The name and ally flag are added only for an
									// WeldaTecEntity. A null or other result still opens
									// the tabs view, with only "alliance_id" set.
									if (result != null
											&& result instanceof WeldaTecEntity) {
										WeldaTecEntity an = (WeldaTecEntity) result;
										args.putString("alliance_name",
												an.allianceName);
										args.putBoolean("isAlly",
												an.isMyAlliance);
									}
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											WeldaTecPage.class, result, args);
									callback.onViewAndModel(vam);
								}
							}
						});
		service.loadMembers(allianceId);
	}
}
