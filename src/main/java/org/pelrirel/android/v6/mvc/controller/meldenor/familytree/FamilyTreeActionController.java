/*
 * Turns two family-tree actions into screens. Each method creates its async service together with
 * a one-shot callback and then sends the request. When the reply arrives, it is cast to the
 * screen's entity type and wrapped with the caller's params in a ViewAndModel for the controller
 * callback.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingCourtFragment;

public final class FamilyTreeActionController extends AbstractPersonProfileController {

	/**
	 * Accepts the proposal with proposalId and opens PendingCourtFragment with the returned
	 * PendingEntity. params is final so the anonymous callback can capture it and pass it on
	 * unchanged.
	 */
	public final void acceptToCourt(int proposalId, final Bundle params) {
		OtherSetsAsyncService asyncService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// With no callback the reply is dropped and no screen opens.
						if (callback != null) {
							ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<>(PendingCourtFragment.class,
									(PendingEntity) result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.acceptToCourt(proposalId);
	}

	/**
	 * Same flow as acceptToCourt, but it asks MarryAsyncService about personId and shows the
	 * MarryEntity in MarryFragment.
	 */
	public final void openMarry(int personId, final Bundle params) {
		MarryAsyncService asyncService = AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<MarryEntity> viewAndModel = new ViewAndModel<>(MarryFragment.class,
									(MarryEntity) result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.openMarry(personId);
	}
}
