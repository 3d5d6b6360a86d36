package org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

/**
 * Controller for the current army tab, index 0 in TelviDexTabController, and for opening the
 * holdings list from it.
 */
public final class TelviDexCurrentController extends BaseController {

	/**
	 * extras is final because the callback captures it. The caller's extras go to
	 * TelviDexCurrentHoldingsView as they are.
	 */
	public final void openHoldings(final Bundle extras) {
		TelviDexCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								// The cast expects a TelviDexCurrentHoldingsEntity; any other
								// result type throws ClassCastException.
								ViewAndModel<TelviDexCurrentHoldingsEntity> viewAndModel = new ViewAndModel<>(
										TelviDexCurrentHoldingsView.class,
										(TelviDexCurrentHoldingsEntity) entity, extras);
								callback.onViewAndModel(viewAndModel);
							}
						});
		service.openHoldings();
	}

	@Override
	public final void init(Bundle extras) {
		TelviDexCurrentAsyncService service = createService();
		service.loadNext();
	}

	@Override
	public final void refresh(Bundle extras) {
		TelviDexCurrentAsyncService service = createService();
		service.loadPrevious("prev");
	}

	/**
	 * Creates a service whose results open the current army tab.
	 */
	private TelviDexCurrentAsyncService createService() {
		TelviDexCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(TelviDexCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle extras = new Bundle();
									// Only a TelviDexCurrentEntity carries isInAllianceHolding.
									// For any other result the extras stay empty, so
									// is_in_alliance_holding is absent.
									if (result instanceof TelviDexCurrentEntity) {
										TelviDexCurrentEntity telviDexCurrentEntity = (TelviDexCurrentEntity) result;
										boolean isInAllianceHolding = telviDexCurrentEntity.isInAllianceHolding;
										extras.putBoolean(
												"is_in_alliance_holding",
												isInAllianceHolding);
									}
									// No arg_selected_tab is set here, unlike the holdings and
									// armies controllers.
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
											AllianceHoldingsPresenter.class, result,
											extras);
									callback.onViewAndModel(viewAndModel);
								}
							}
						});
		return service;
	}
}
