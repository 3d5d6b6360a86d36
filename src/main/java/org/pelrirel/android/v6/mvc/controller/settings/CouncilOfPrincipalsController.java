/*
 * Loads the council of principals, or moves it to a new position, through
 * CouncilOfPrincipalsAsyncService. Each reply is shown in CouncilView as a
 * CouncilOfPrincipalsEntity. Both methods build the same callback, so a move is answered with the
 * same view and model type as a load.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.CouncilOfPrincipalsAsyncService;
import org.pelrirel.android.v6.mvc.view.misc.CouncilView;

public final class CouncilOfPrincipalsController extends BaseController {
	
	/**
	 * The position is handed to the service without any range check here.
	 */
	public final void moveCouncil(int position){
		CouncilOfPrincipalsAsyncService service = AsyncServiceFactory.createAsyncService(CouncilOfPrincipalsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					// The cast throws ClassCastException for any reply that is not a
					// CouncilOfPrincipalsEntity. A null reply passes the cast.
					ViewAndModel<CouncilOfPrincipalsEntity> viewAndModel = new ViewAndModel<>(CouncilView.class, (CouncilOfPrincipalsEntity) model);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.moveCouncil(position);
	}

	public final void loadCouncil(){
		CouncilOfPrincipalsAsyncService service = AsyncServiceFactory.createAsyncService(CouncilOfPrincipalsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					ViewAndModel<CouncilOfPrincipalsEntity> viewAndModel = new ViewAndModel<>(CouncilView.class, (CouncilOfPrincipalsEntity) model);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		// Unlike SettingsController.loadCouncil, this version passes no Bundle to the view.
		service.loadCouncil();
	}

}
