/*
 * Shows relatives lists in RelativesFragment, either for the current user or for another user.
 * Each method creates an OtherSetsAsyncService bound to a fresh callback and then sends the
 * request. The reply is cast to RelativesEntity and passed on as a ViewAndModel.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.RelativesFragment;

public final class RelativesController extends AbstractPersonProfileController {

	/**
	 * Asks for the current user's relatives. The ViewAndModel is built without a Bundle, so no
	 * extra arguments reach the fragment.
	 */
	public final void loadRelatives() {
		OtherSetsAsyncService asyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A null callback means the reply is ignored.
						if (callback != null) {
							ViewAndModel<RelativesEntity> viewAndModel = new ViewAndModel<>(RelativesFragment.class,
									(RelativesEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.relatives();
	}

	/**
	 * Differs from loadRelatives only in the request, otherRelatives(otherUserID), and in passing
	 * params on to the fragment.
	 */
	public final void loadOtherRelatives(int otherUserID, final Bundle params) {
		OtherSetsAsyncService asyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<RelativesEntity> viewAndModel = new ViewAndModel<>(RelativesFragment.class,
									(RelativesEntity) result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.otherRelatives(otherUserID);
	}
}
