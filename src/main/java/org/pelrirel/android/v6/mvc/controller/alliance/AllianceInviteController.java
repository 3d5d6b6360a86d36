/*
 * Runs the two invite actions, a player search by name and sending an invitation by id, through
 * AllianceInviteAsyncService. Each method builds a new service per call and routes whatever comes
 * back to AllianceInviteView as an AllianceInviteEntity, so both replies target the same view
 * class.
 */
package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceInviteAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;

public final class AllianceInviteController extends BaseController {
	public final void searchPlayer(String name) {
		AllianceInviteAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceInviteAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<AllianceInviteEntity> modelAndMod = new ViewAndModel<>(
									AllianceInviteView.class,
									(AllianceInviteEntity) result);
							callback.onViewAndModel(modelAndMod);
						}
					}
				});
		// The name goes to the service unchanged; no trimming or empty check happens here.
		service.searchPlayer(name);
	}

	public final void sendInvitation(int id) {
		AllianceInviteAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceInviteAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<AllianceInviteEntity> modelAndMod = new ViewAndModel<>(
									AllianceInviteView.class,
									(AllianceInviteEntity) result);
							callback.onViewAndModel(modelAndMod);
						}
					}
				});
		// The reply to an invitation is shown in the same view as a search result and is cast the
		// same way.
		service.sendInvitation(id);
	}
}
