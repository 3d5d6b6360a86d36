/*
 * Handles council-of-principals actions and diamond purchases by creating an asynchronous service
 * per request, each with its own anonymous callback. Both council methods handle results the same
 * way: the entity is cast to CouncilOfPrincipalsEntity and paired with the CouncilOfPrincipals
 * view. The purchase result is cast to PremiumBuyDiamondsEntity and paired with
 * PremiumBuyDiamondsView. In each case the pair goes to the controller's callback only if that
 * callback is non-null when the result arrives.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.CouncilOfPrincipalsAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.settings.CouncilOfPrincipals;

public class CouncilController extends AbstractController {

	/**
	 * Passes the hour count unchanged to the service, and its result is handled exactly as in
	 * loadCouncilOfPrincipals.
	 */
	public void moveCouncilOfPrincipals(int hours) {
		CouncilOfPrincipalsAsyncService councilOfPrincipalsAsyncService = AsyncServiceFactory
				.createAsyncService(CouncilOfPrincipalsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (CouncilController.this.callback != null) {
									// The service must deliver a CouncilOfPrincipalsEntity here,
									// because any other Serializable type makes this cast throw
									// ClassCastException inside the callback.
									ViewAndModel<CouncilOfPrincipalsEntity> viewAndModel = new ViewAndModel<CouncilOfPrincipalsEntity>(
											CouncilOfPrincipals.class,
											(CouncilOfPrincipalsEntity) entity);
									CouncilController.this.callback.onResult(viewAndModel);
								}
							}
						});
		councilOfPrincipalsAsyncService.moveCouncil(hours);
	}

	public void loadCouncilOfPrincipals() {
		CouncilOfPrincipalsAsyncService councilOfPrincipalsAsyncService = AsyncServiceFactory
				.createAsyncService(CouncilOfPrincipalsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (CouncilController.this.callback != null) {
									ViewAndModel<CouncilOfPrincipalsEntity> viewAndModel = new ViewAndModel<CouncilOfPrincipalsEntity>(
											CouncilOfPrincipals.class,
											(CouncilOfPrincipalsEntity) entity);
									CouncilController.this.callback.onResult(viewAndModel);
								}
							}
						});
		councilOfPrincipalsAsyncService.loadCouncil();
	}

	/**
	 * The type code goes straight to the service's load method, and this controller does no range
	 * check on it.
	 */
	public void buyDiamonds(int type) {
		PremiumBuyDiamondsAsyncService premiumBuyDiamondsAsyncService = AsyncServiceFactory
				.createAsyncService(PremiumBuyDiamondsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								// A null callback at result time means the purchase result is
								// discarded without notice.
								if (CouncilController.this.callback != null) {
									ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel = new ViewAndModel<PremiumBuyDiamondsEntity>(
											PremiumBuyDiamondsView.class,
											(PremiumBuyDiamondsEntity) entity);
									CouncilController.this.callback.onResult(viewAndModel);
								}
							}
						});
		premiumBuyDiamondsAsyncService.load(type);
	}
}
