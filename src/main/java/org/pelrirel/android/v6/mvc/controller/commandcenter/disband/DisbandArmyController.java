/*
 * Runs the disband-army screen's actions. Each action builds a new DisbandAsyncService through
 * AsyncServiceFactory, with an inline callback for the result. Disband replies go to the inherited
 * update listener. Next and previous province replies are cast to DisbandArmyEntity, paired with
 * DisbandArmyView, and handed to the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.disband;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.disband.DisbandAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView;

public class DisbandArmyController extends AbstractController {

	/**
	 * Sends the disband request for count units of the given type; the reply arrives later through
	 * the service callback.
	 */
	public void disband(String type, int count) {
		DisbandAsyncService service = AsyncServiceFactory.createAsyncService(
				DisbandAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// Forwards the raw result unwrapped, with null as the second argument,
						// rather than building a ViewAndModel.
						DisbandArmyController.this.updateListener.updateReceived(result, null);
					}
				});
		service.disband(type, count);
	}

	@Override
	public void nextProvince(Bundle bundle) {
		DisbandAsyncService service = getDisbandAsyncService();
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle bundle) {
		DisbandAsyncService service = getDisbandAsyncService();
		// The previous-province request passes the literal "prev", while loadNext takes no
		// argument.
		service.loadPrevious("prev");
	}

	/**
	 * Both navigation methods use this, so their results reach the view the same way; every call
	 * creates a new service.
	 */
	protected DisbandAsyncService getDisbandAsyncService() {
		DisbandAsyncService service = AsyncServiceFactory.createAsyncService(
				DisbandAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// Delivery is skipped when no callback is set. The cast is unchecked, so a
						// result of another type throws ClassCastException.
						if (DisbandArmyController.this.callback != null) {
							ViewAndModel<DisbandArmyEntity> viewAndModel = new ViewAndModel<DisbandArmyEntity>(
									DisbandArmyView.class,
									(DisbandArmyEntity) result);
							DisbandArmyController.this.callback.onResult(viewAndModel);
						}
					}
				});
		return service;
	}

	public DisbandArmyController() {
		super();
	}
}
