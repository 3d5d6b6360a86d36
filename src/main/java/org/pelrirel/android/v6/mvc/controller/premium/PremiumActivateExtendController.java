/*
 * Drives two premium screens from one controller. activateOrExtend sends a premium request through
 * PremiumAsyncService and shows the answer in PremiumActivateView, and openBuyDiamonds loads
 * diamond offers through PremiumBuyDiamondsAsyncService for PremiumBuyDiamondsView. Each method
 * creates a new service bound to a fresh callback and then starts the request. The reply later
 * reaches the controller's callback as a ViewAndModel, or is dropped if that callback has become
 * null. Neither result carries a bundle.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.PremiumActivateView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;

public class PremiumActivateExtendController extends AbstractController {
	/**
	 * directive is passed to the service unchanged. Whether it activates or extends, the reply is
	 * shown in PremiumActivateView.
	 */
	public void activateOrExtend(String directive) {
		PremiumAsyncService service = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (PremiumActivateExtendController.this.callback != null) {
							// Throws ClassCastException if the reply is not a
							// PremiumActivateExtendEntity.
							ViewAndModel<PremiumActivateExtendEntity> viewAndModel = new ViewAndModel<>(
									PremiumActivateView.class, (PremiumActivateExtendEntity) result);
							PremiumActivateExtendController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.activateOrExtend(directive);
	}

	/**
	 * from is passed to the service's load call unchanged, and its meaning is set by
	 * PremiumBuyDiamondsAsyncService.
	 */
	public void openBuyDiamonds(int from) {
		PremiumBuyDiamondsAsyncService service = AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (PremiumActivateExtendController.this.callback != null) {
							ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel = new ViewAndModel<>(
									PremiumBuyDiamondsView.class, (PremiumBuyDiamondsEntity) result);
							PremiumActivateExtendController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.load(from);
	}
}
