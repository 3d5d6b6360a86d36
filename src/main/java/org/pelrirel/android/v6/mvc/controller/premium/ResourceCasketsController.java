/*
 * Opens resource caskets and fetches the game-of-luck prize through ResourceCasketsAsyncService,
 * showing both results in ResourceCasketsView. The two methods build identical callbacks, so a
 * casket opening and a prize reach the view in the same form: a ResourceCasketsEntity wrapped in a
 * ViewAndModel.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;

public final class ResourceCasketsController extends BaseController {

	public final void openCasket(int size) {
		ResourceCasketsAsyncService service = AsyncServiceFactory.createAsyncService(
				ResourceCasketsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E serviceResponse) {
						// Delivery is skipped when callback is null. A response that is neither
						// null nor a ResourceCasketsEntity makes the cast throw
						// ClassCastException.
						if (callback != null) {
							ViewAndModel<ResourceCasketsEntity> viewAndModel = new ViewAndModel<ResourceCasketsEntity>(
									ResourceCasketsView.class, (ResourceCasketsEntity) serviceResponse);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		// size is forwarded as is, so this method accepts any int, including zero or negative
		// values.
		service.receiveCasket(size);
	}

	public final void loadGameOfLuckPrize() {
		ResourceCasketsAsyncService service = AsyncServiceFactory.createAsyncService(
				ResourceCasketsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E serviceResponse) {
						if (callback != null) {
							ViewAndModel<ResourceCasketsEntity> viewAndModel = new ViewAndModel<ResourceCasketsEntity>(
									ResourceCasketsView.class, (ResourceCasketsEntity) serviceResponse);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		// Unlike openCasket, this request takes no argument; the prize reuses the casket entity
		// type and view.
		service.receiveGameOfLuckPrize();
	}
}
