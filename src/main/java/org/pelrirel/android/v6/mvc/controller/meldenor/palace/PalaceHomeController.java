/*
 * Runs the palace home screen and its marriage tabs. TabHostController is given MarriagesView as
 * its tab view type. selectTab starts the load for one tab, and loadPalaceHome fetches the home
 * data and shows it in PalaceHomeView.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.palace;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.marriages.MarriagesAsynService;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.meldenor.marriages.MarriagesView;

public final class PalaceHomeController extends TabHostController<MarriagesView> {

	public PalaceHomeController() {
		super(MarriagesView.class);
	}

	@Override
	public final void selectTab(int index) {
		// Index 0 calls load() and index 1 calls loadHistory(), each on a new
		// MarriagesAsynService. Its TabServiceCallback carries the same index. Any other index
		// does nothing.
		switch (index) {
		case 0:
			AsyncServiceFactory.createAsyncService(MarriagesAsynService.class, 
					new TabServiceCallback(0)).load();
			break;
		case 1:
			AsyncServiceFactory.createAsyncService(MarriagesAsynService.class,
					new TabServiceCallback(1)).loadHistory();
			break;
		default:
			break;
		}
	}

	public final void loadPalaceHome() {
		PalaceHomeAsyncService asyncService = AsyncServiceFactory.createAsyncService(PalaceHomeAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A null callback drops the reply.
						if (callback != null) {
							ViewAndModel<PalaceHomeEntity> viewAndModel = new ViewAndModel<>(PalaceHomeView.class,
									(PalaceHomeEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.load();
	}
}
