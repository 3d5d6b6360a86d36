/*
 * Handles choosing a general or governor for a holding. The open methods read the holding from the
 * Bundle and show its candidates. The choose methods send the pick for a holding and person, and
 * their reply does not become a screen: the raw result goes to updateListener with the caller's
 * Bundle. Each method creates its service with the callback first and then sends the request.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.SelectGeneralGovernorAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.SelectGeneralView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.SelectGovernorView;

public final class HoldingChoiceController extends AbstractPersonProfileController {

	/**
	 * Sends personId as the defense general chosen for holdingId. The Bundle comes back untouched
	 * with the reply.
	 */
	public final void chooseGeneralInDefense(int holdingId, int personId, final Bundle bundle) {
		SelectGeneralGovernorAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(SelectGeneralGovernorAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The result is passed uncast, so handling its type is left to the
							// listener.
							updateListener.onViewResult(result, bundle);
						}
					}
				});
		asyncService.chooseGeneralInDefense(holdingId, personId);
	}

	/**
	 * Governor version of chooseGeneralInDefense, using chooseGovernor(holdingId, personId).
	 */
	public final void chooseGovernor(int holdingId, int personId, final Bundle bundle) {
		SelectGeneralGovernorAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(SelectGeneralGovernorAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.onViewResult(result, bundle);
						}
					}
				});
		asyncService.chooseGovernor(holdingId, personId);
	}

	public final void openGeneralInDefense(final Bundle bundle) {
		// bundle must not be null. If the "holding_id" key is missing, getInt returns 0 and 0 is
		// sent as the holding.
		int holdingId = bundle.getInt("holding_id");
		SelectGeneralGovernorAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(SelectGeneralGovernorAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<SelectGeneralInDefenseEntity> viewAndModel = new ViewAndModel<>(SelectGeneralView.class,
								(SelectGeneralInDefenseEntity) result, bundle);

						// The same bundle that held the holding id is handed to SelectGeneralView.
						callback.onViewAndModel(viewAndModel);
					}
				});
		asyncService.selectGeneralInDefense(holdingId);
	}

	public final void openGovernor(final Bundle bundle) {
		// Same lookup as in openGeneralInDefense. The reply then opens SelectGovernorView.
		int holdingId = bundle.getInt("holding_id");
		SelectGeneralGovernorAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(SelectGeneralGovernorAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<SelectGovernorEntity> viewAndModel = new ViewAndModel<>(SelectGovernorView.class,
								(SelectGovernorEntity) result, bundle);

						callback.onViewAndModel(viewAndModel);
					}
				});
		asyncService.selectGovernor(holdingId);
	}
}
