package org.pelrirel.android.v6.mvc.controller.barbarians;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * Controller of the barbarian threat list: a tapped holding opens its village, as
 * MessagesController.openVillage does.
 */
public class VillageLoadController extends BaseController {

	/**
	 * Loads the village of the holding (context 1: the player's own holdings) and opens it as a
	 * new screen.
	 */
	public final void loadVillage(Integer holdingId, int context) {
		AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<>(VillageFragment.class,
							(VillageEntity) result);
					viewAndModel.forceNewScreen = true;
					callback.onViewAndModel(viewAndModel);
				}
			}
		}).load(holdingId, context);
	}
}
