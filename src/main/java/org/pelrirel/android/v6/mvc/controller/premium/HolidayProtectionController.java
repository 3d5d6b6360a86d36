/*
 * Fetches the holiday-protection state from PremiumAsyncService and hands it to
 * HolidayProtectionView through the shared callback. load only reads the state, while
 * activateHoliday asks the service to switch it on. Both replies are shown the same way, so after
 * activation the view is refreshed with whatever state the service returns. Each call builds its
 * own service and callback object, and nothing is kept between calls.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView;

public class HolidayProtectionController extends AbstractController {

	public void load() {
		PremiumAsyncService service = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (HolidayProtectionController.this.callback != null) {
							// The cast throws ClassCastException if the service replies with
							// anything other than a HolidayProtectionEntity.
							ViewAndModel<HolidayProtectionEntity> viewAndModel = new ViewAndModel<>(
									HolidayProtectionView.class, (HolidayProtectionEntity) result);
							HolidayProtectionController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadHoliday();
	}

	public void activateHoliday() {
		PremiumAsyncService service = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						// When callback is null the reply is dropped and nothing is shown.
						if (HolidayProtectionController.this.callback != null) {
							ViewAndModel<HolidayProtectionEntity> viewAndModel = new ViewAndModel<>(
									HolidayProtectionView.class, (HolidayProtectionEntity) result);
							HolidayProtectionController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.activateHoliday();
	}
}
