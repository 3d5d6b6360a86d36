package org.pelrirel.android.v6.mvc.controller.settings.solbelia;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaInviteAsyncService;
import app.map.search.PlayerSearchFragment;
import org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaTabView;

/**
 * Sends invitations and opens the player search from the invite tab.
 */
public class SolbeliaInviteController extends AbstractController {

	public void sendInvitation(int index, int sendRights) {
		SolbeliaInviteAsyncService solbeliaInviteAsyncService = AsyncServiceFactory.createAsyncService(
				SolbeliaInviteAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A reply that arrives after the callback is cleared is dropped. Otherwise
						// it is shown through SolbeliaTabView.
						if (SolbeliaInviteController.this.callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									SolbeliaTabView.class, result);
							SolbeliaInviteController.this.callback.onResult(viewAndModel);
						}
					}
				});
		solbeliaInviteAsyncService.sendInvitation(index, sendRights);
	}

	public void openPlayersSearch() {
		Bundle bundle = new Bundle();
		// PlayerSearchView receives this bundle, so the key and value must match what that view
		// reads.
		bundle.putInt("arg_from", 1);
		// The model is null, and only the bundle reaches PlayerSearchView.
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayerSearchFragment.class, null, bundle);
		// This makes no service call and does not check callback for null.
		callback.onResult(viewAndModel);
	}
}
