/*
 * Loads one member's armies through WeldaTecAsyncService. It then opens AllianceMemberArmiesView
 * with the reply, the user id and a fixed tab index.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberArmiesView;

public final class AllianceArmiesTabController extends BaseController {

	public final void loadArmies(final String userId) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle bundle = new Bundle();
								bundle.putString("userId", userId);
								// The tab index is always 1 here, and WeldaTecTabController maps
								// index 1 to the same loadArmies request.
								bundle.putInt("arg_selected_tab", 1);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										AllianceMemberArmiesView.class, result,
										bundle);
								// The reply is passed on uncast, so any Serializable the service
								// returns is shown.
								callback.onViewAndModel(viewAndModel);
							}
						});
		service.loadArmies(userId);
	}
}
