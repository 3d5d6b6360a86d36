/*
 * Sends gold through the gold-transfer async service and decides which screen shows the outcome. A
 * plain send that succeeds is followed by a personal-missions load, whose result opens the
 * missions view. A failed plain send and any ally send return their result to the gold-transfer
 * tabs instead. Each method builds its own service and callback, and a result reaches a view only
 * when the inherited callback is non-null at delivery time.
 */
package org.pelrirel.android.v6.mvc.controller.caldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorGoldTransferAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class CaldeNorGoldController extends BaseController {

	/**
	 * The result must be a BaseEntity or the cast throws ClassCastException. A successful send
	 * therefore leaves the user on the missions screen rather than on the transfer tabs.
	 */
	public final void sendGold(int id, int gold) {
		CaldeNorGoldTransferAsyncService service = AsyncServiceFactory.createAsyncService(
				CaldeNorGoldTransferAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							BaseEntity baseEntity = (BaseEntity) result;
							// The error check alone picks the branch: with no error message a
							// second async call starts, and with one the error entity is shown on
							// the gold-transfer tabs so the user sees it there.
							if(!AbstractView.hasErrorMessage(baseEntity)) {
								loadMissions();
							} else {
								ViewAndModel<Serializable> model = new ViewAndModel<>(GoldTransferTabs.class, result);
								callback.onViewAndModel(model);
							}
						}
					}
				}
		);
		service.sendGold(id, gold);
	}

	public final void sendGoldToAlly(int id, int gold) {
		CaldeNorGoldTransferAsyncService service = AsyncServiceFactory.createAsyncService(
				CaldeNorGoldTransferAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<Serializable> model = new ViewAndModel<>(GoldTransferTabs.class, result);
							callback.onViewAndModel(model);
						}
					}
				}
		);
		// The ally send goes through selectAlly with the same id and gold, and its result is
		// handed to the tabs unchecked, whether it reports success or error.
		service.selectAlly(id, gold);
	}

	public final void loadMissions(){
		MissionsPersonalService service = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// Alliance membership is read from the app-wide flag here, not from
							// the missions result.
							boolean mHasAlliance = PelriRelV6App.hasAlliance();
							Bundle arg = new Bundle();
							arg.putBoolean("hasAlliance", mHasAlliance);
							// Tab index 0 makes the missions view open on its first tab.
							arg.putInt("arg_selected_tab", 0);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(MissionsView.class,
									result, arg);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.loadPersonalMissions();
	}
}
