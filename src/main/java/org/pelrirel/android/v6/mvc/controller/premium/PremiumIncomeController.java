/*
 * Requests premium income through PreniumIncomeAsyncService and turns each typed response into a
 * ViewAndModel for callback. The ten-hours request takes a resource string and shows in
 * TenHoursIncomeView. The forty-eight-hours request takes no argument and shows in
 * PremiumIncomeView. Each call creates its own service and callback, so the two requests share no
 * state.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.PremiumIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;

public final class PremiumIncomeController extends BaseController {

	public final void loadTenHoursIncome(String resource) {
		PreniumIncomeAsyncService service = AsyncServiceFactory
				.createAsyncService(PreniumIncomeAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E serviceResponse) {
								// A null callback drops the response. The cast lets a null
								// response through but throws ClassCastException for any type
								// other than TenHoursIncomeEntity.
								if (callback != null) {
									ViewAndModel<TenHoursIncomeEntity> viewAndModel = new ViewAndModel<TenHoursIncomeEntity>(
											TenHoursIncomeView.class,
											(TenHoursIncomeEntity) serviceResponse);
									callback.onViewAndModel(viewAndModel);
								}
							}
						});
		// resource is passed to the service unchanged; this method neither checks it for null nor
		// limits its values.
		service.receiveTenHoursIncome(resource);
	}

	public final void loadFortyEightHoursIncome() {
		PreniumIncomeAsyncService service = AsyncServiceFactory
				.createAsyncService(PreniumIncomeAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E serviceResponse) {
								// Delivery works as in the ten-hours case, except that the model
								// must be a FortyEightHoursIncomeEntity or null and the view is
								// PremiumIncomeView.
								if (callback != null) {
									ViewAndModel<FortyEightHoursIncomeEntity> viewAndModel = new ViewAndModel<FortyEightHoursIncomeEntity>(
											PremiumIncomeView.class,
											(FortyEightHoursIncomeEntity) serviceResponse);
									callback.onViewAndModel(viewAndModel);
								}
							}
						});
		service.receiveForthyEightHoursIncome();
	}
}
