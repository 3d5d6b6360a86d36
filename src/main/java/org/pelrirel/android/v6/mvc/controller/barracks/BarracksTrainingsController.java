/*
 * Controls the trainings list: loading it, and mobilizing, finishing instantly or cancelling
 * trainings, either singly by id or all at once. Every such action goes through getService, so
 * whatever the server returns is shown as a refreshed BarracksTrainingsFragment without a bundle.
 * Two methods leave the list: openBarracks loads the barracks home screen for a type, and
 * openBuyDiamonds loads the premium diamonds screen.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksHomeScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;

public class BarracksTrainingsController extends AbstractController {
	public void load() {
		BarracksTrainingsAsyncService service = getService();
		service.load();
	}

	public void mobilize(int trainingId) {
		BarracksTrainingsAsyncService service = getService();
		service.mobilize(trainingId);
	}

	public void mobilizeAll() {
		BarracksTrainingsAsyncService service = getService();
		service.mobilizeAll();
	}

	public void instant(int trainingId) {
		BarracksTrainingsAsyncService service = getService();
		service.instant(trainingId);
	}

	public void instantAll() {
		BarracksTrainingsAsyncService service = getService();
		service.instantAll();
	}

	public void cancelTraining(int trainingId) {
		BarracksTrainingsAsyncService service = getService();
		service.cancelTraining(trainingId);
	}

	public void openBarracks(int barracksType) {
		// Loads the home screen for barracksType and shows it in BarracksHomeView, using the same
		// wiring as BarracksHomeScreenController.load.
		BarracksHomeScreenAsyncService homeScrService = AsyncServiceFactory.getHomeScreenService(new AbstractAsyncServiceCallback(callback) {
		    @Override
		    public <E extends Serializable> void onServiceResult(E result) {
		        if(BarracksTrainingsController.this.callback != null) {
		            ViewAndModel<BarracksHomeScreenEntity> viewAndModel = new ViewAndModel<BarracksHomeScreenEntity>(BarracksHomeView.class, (BarracksHomeScreenEntity) result);
		            BarracksTrainingsController.this.callback.onResult(viewAndModel);
		        }
		    }
		});
		homeScrService.load(barracksType);
	}

	/**
	 * Shared by load and the five training actions. Each call creates a new service, and its
	 * result replaces the list view with a BarracksTrainingsFragment model built from it, with no
	 * bundle.
	 */
	private BarracksTrainingsAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(
				BarracksTrainingsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (BarracksTrainingsController.this.callback != null) {
							ViewAndModel<BarracksTrainingsEntity> viewAndModel = new ViewAndModel<BarracksTrainingsEntity>(
									BarracksTrainingsFragment.class, (BarracksTrainingsEntity) result);
							BarracksTrainingsController.this.callback.onResult(viewAndModel);
						}
					}
					});
	}

	public void openBuyDiamonds() {
		// A new service and callback are created each time the diamonds screen is requested.
		AbstractAsyncServiceCallback controllerCallback = new AbstractAsyncServiceCallback(callback) {
			@SuppressWarnings("unchecked")
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// Unlike the other callbacks here, this one does not null-check the controller's
				// callback, so that callback must still be set when the diamonds result arrives.
				ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel = new ViewAndModel<PremiumBuyDiamondsEntity>(PremiumBuyDiamondsView.class, (PremiumBuyDiamondsEntity) result);
				BarracksTrainingsController.this.callback.onResult(viewAndModel);
			}
		};
		PremiumBuyDiamondsAsyncService service = AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class, controllerCallback);
		// The fixed argument 1 is handed unchanged to the diamonds service, and its result is
		// shown in PremiumBuyDiamondsView.
		service.load(1);
	}

}
