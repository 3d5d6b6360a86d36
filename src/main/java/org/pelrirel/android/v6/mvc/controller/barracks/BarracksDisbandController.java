/*
 * Drives the barracks disband screen. The disband request and province navigation all go through a
 * BarracksDisbandAsyncService, whose callback returns the result as a BarracksDisbandView model.
 * getService captures the caller's Bundle and attaches it unchanged to the resulting ViewAndModel,
 * so view arguments survive the round trip. nextProvince and previousProvince override
 * AbstractController hooks and reuse the same wiring.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksDisbandAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksDisbandView;

public class BarracksDisbandController extends AbstractController {
	public void disband(int barrackType, String unitType,
			int cntUnitsToDisband, final Bundle params) {
		// params is never sent to the service. It only travels with the result to the view that
		// shows it.
		BarracksDisbandAsyncService service = getService(params);
		service.disband(barrackType, unitType, cntUnitsToDisband);
	}

	private BarracksDisbandAsyncService getService(final Bundle params) {
		return AsyncServiceFactory.createAsyncService(
				BarracksDisbandAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (BarracksDisbandController.this.callback != null) {
							// A result of any other type fails this cast with ClassCastException.
							BarracksDisbandEntity entity = (BarracksDisbandEntity) result;
							ViewAndModel<BarracksDisbandEntity> viewAndModel = new ViewAndModel<BarracksDisbandEntity>(
									BarracksDisbandView.class, entity, params);
							BarracksDisbandController.this.callback.onResult(viewAndModel);
						}
					}
				});
	}

	@Override
	public void nextProvince(final Bundle params) {
		BarracksDisbandAsyncService service = getService(params);
		service.loadNext();
	}

	@Override
	public void previousProvince(final Bundle params) {
		BarracksDisbandAsyncService service = getService(params);
		// The previous-province request passes the literal "prev", while loadNext takes no
		// argument.
		service.loadPrevious("prev");
	}
}
