/*
 * A controller that starts asynchronous transport and mission service calls and turns their
 * results into views. The init, refresh and loadTransport methods share createService, whose
 * callback opens GoldTransferTabs with a gold-transfer flag. sendTransport hands its raw result
 * and the caller's bundle to updateListener instead of opening a view. loadMissions opens
 * MissionsView from the personal-missions service, and showHoldingDetails opens
 * CaldeNorResourcesView at once with no service call. Each call builds a fresh service instance,
 * so no call state is shared between them.
 */
package org.pelrirel.android.v6.mvc.controller.caldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorTransportAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.depot.CaldeNorResourcesView;
import org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class CaldeNorTransportController extends BaseController {
	@Override
	public final void init(Bundle parameters) {
        CaldeNorTransportAsyncService service = createService();
            service.loadNext();
	}

	@Override
	public final void refresh(Bundle parameters) {
        CaldeNorTransportAsyncService service = createService();
            service.loadPrevious("prev");
	}

	/**
	 * The reply goes to updateListener together with the caller's own params bundle, so the caller
	 * can match the result to its request; no view is opened.
	 */
	public final void sendTransport(final String result, final Bundle params) {
        CaldeNorTransportAsyncService service = AsyncServiceFactory.createAsyncService(
                CaldeNorTransportAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public final <E extends Serializable> void onServiceResult(E mResult) {
                updateListener.onViewResult(mResult, params);
            }
        });
        service.sendMission(result);
	}

	public final void loadTransport() {
        CaldeNorTransportAsyncService service = createService();
            service.loadTransport();
	}

	/**
	 * The shared callback opens GoldTransferTabs for every result, so init, refresh and
	 * loadTransport all land on the same view.
	 */
	private CaldeNorTransportAsyncService createService() {
		CaldeNorTransportAsyncService service = AsyncServiceFactory.createAsyncService(
				CaldeNorTransportAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						Bundle arguments = new Bundle();
                        // If the result is not a CaldeNorTransportEntity, the bundle stays empty
                        // and the tabs still open with that result as the model.
                        if (result instanceof CaldeNorTransportEntity) {
							CaldeNorTransportEntity transportEntity = (CaldeNorTransportEntity) result;
							// Both flags must hold: for example, from the capital but not in an
							// alliance gives false, so the tabs are told there is no gold
							// transfer.
							boolean hasGoldTransfer = transportEntity.isFromCapital && transportEntity.isInAlliance;
							arguments.putBoolean(GoldTransferTabs.HAS_GOLD_TRANSFER_KEY, hasGoldTransfer);
						}
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(GoldTransferTabs.class, result,
								arguments);
						callback.onViewAndModel(viewAndModel);
					}
				});
		return service;
	}

    /**
     * The alliance flag defaults to true unless the result is a MissionsPersonalEntity.
     * MissionsView opens on the selected tab with close_from_back_button set.
     */
    public final void loadMissions(final int selectedTab){
		MissionsPersonalService service = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// Without a callback the result is dropped and no view opens.
						if (callback != null) {
							boolean mHasAlliance = true;
                            if (result instanceof MissionsPersonalEntity) {
								MissionsPersonalEntity entity = (MissionsPersonalEntity) result;
								mHasAlliance = entity.isInAlliance();
							}
							Bundle arg = new Bundle();
							arg.putBoolean("hasAlliance", mHasAlliance);
							arg.putInt("arg_selected_tab", selectedTab);
							arg.putBoolean("close_from_back_button", true);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(MissionsView.class,
									result, arg);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.loadPersonalMissions();
	}

    public final void showHoldingDetails(final CaldeNorTransportEntity.HoldingsItem holdingsItem){
		// No service call is made; the item is the model as given, with no arguments bundle, and
		// it goes straight to controllerCallback.
		ViewAndModel<CaldeNorTransportEntity.HoldingsItem> viewAndModel = new ViewAndModel<>(
				CaldeNorResourcesView.class, holdingsItem);
		controllerCallback.onViewAndModel(viewAndModel);
	}
}
