/*
 * Sends diamond treasury quota changes to the server: a global quota, a personal quota for one
 * user, or a reset of all of them. Every action builds its own quotas service through
 * createService, and whatever model the service returns is wrapped with the treasury view class
 * and handed to the controller callback to be shown.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryView;

public final class AllianceDiamondQuotasController extends BaseController {
	public final void setGlobalQuota(long value) {
		AllianceDiamondsTreasuryQuotasService quotasService = createService();
		quotasService.setGlobalQuota(value);
	}

	/**
	 * userId picks which member's quota changes. The value is a long, as for the global quota, so
	 * both setters pass the same range of amounts.
	 */
	public final void setPersonalQuota(int userId, long value) {
		AllianceDiamondsTreasuryQuotasService quotasService = createService();
		quotasService.setPersonalQuota(userId, value);
	}

	public final void resetAll() {
		AllianceDiamondsTreasuryQuotasService quotasService = createService();
		quotasService.resetAll();
	}

	/**
	 * Called once per action, so every request gets a new service instance and a new callback
	 * bound to controllerCallback.
	 */
	private AllianceDiamondsTreasuryQuotasService createService() {
		return AsyncServiceFactory
				.createAsyncService(AllianceDiamondsTreasuryQuotasService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								// With no callback attached, the result is dropped and no view is
								// shown.
								if (callback != null) {
									ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(
											AllianceTreasuryView.class, model);
									callback.onViewAndModel(vm);
								}
							}
						});
	}
}
