/*
 * Reloads a member's armies and opens AllianceMemberArmiesView with the answer as its model,
 * through the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberArmiesView;

public class AllianceMemberTrainingsTabController extends AbstractController {

	/**
	 * userId is final so the callback can put it in the bundle.
	 */
	public void refresh(final String userId) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle bundle = new Bundle();
								bundle.putString("userId", userId);
								// The fixed value 1 is set on every refresh, whatever the answer
								// holds.
								bundle.putInt(
										"arg_selected_tab",
										1);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										AllianceMemberArmiesView.class,
										result, bundle);
								callback.onResult(viewAndModel);
							}
						});
		service.loadArmies(userId);
	}
}
