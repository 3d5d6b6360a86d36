/*
 * Sends quota changes for the alliance diamond treasury: each public method gets a fresh async
 * quotas service from getService and makes one call with its arguments unchanged, and this class
 * does no range check on the quota or the member id.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryView;

/**
 * Every quota change returns data that rebuilds AllianceTreasuryView, the same view
 * the actions controller uses.
 */
public class AllianceDiamondsTreasuryQuotasTabController extends
		AbstractController {

	public void setGlobalQuota(int quota) {
		AllianceDiamondsTreasuryQuotasService service = getService();
		service.setGlobalQuota(quota);
	}

	public void setPersonalQuota(int memberId, int quota) {
		AllianceDiamondsTreasuryQuotasService service = getService();
		service.setPersonalQuota(memberId, quota);
	}

	/**
	 * resetAll takes no arguments, so the service alone decides what gets reset.
	 */
	public void resetAll() {
		AllianceDiamondsTreasuryQuotasService service = getService();
		service.resetAll();
	}

	/**
	 * A new service and callback are made on every call, so requests share no state here. The
	 * result is passed on uncast and is dropped when callback is null.
	 */
	private AllianceDiamondsTreasuryQuotasService getService() {
		return AsyncServiceFactory.createAsyncService(
				AllianceDiamondsTreasuryQuotasService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									AllianceTreasuryView.class,
									result);
							callback.onResult(viewAndModel);
						}
					}
				});
	}
}
