/*
 * Sends gold-transfer actions through asynchronous services and passes each result to the
 * inherited callback as a view class paired with its entity. A successful gold send chains into a
 * second call that loads personal missions, so the caller gets one result either way: the missions
 * view or the transfer tabs with the error. Selecting an ally reports to the transfer tabs
 * whatever the outcome. Each service callback checks the callback field for null first, so results
 * arriving while it is null are dropped.
 */
package org.pelrirel.android.v6.mvc.controller.caldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorGoldTransferAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class CaldeNorGoldTransferController extends AbstractController {
	/**
	 * On success the depot station is left and personal missions are opened. Only an error result
	 * is shown on GoldTransferTabs.
	 */
	public void sendGold(int id, int gold) {
		CaldeNorGoldTransferAsyncService service = AsyncServiceFactory.createAsyncService(
				CaldeNorGoldTransferAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					@SuppressWarnings("unchecked")
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							// The entity must be a BaseEntity, or this cast throws a
							// ClassCastException.
							if (!AbstractView.hasErrorMessage((BaseEntity) entity)) {
								// The transfer entity is discarded here; the caller's next result
								// comes from the missions load.
								openMissions();
							} else {
								ViewAndModel<? extends Serializable> viewAndModel = new ViewAndModel<E>(
										GoldTransferTabs.class, entity);
								callback.onResult(viewAndModel);
							}
						}
					}
				});
		service.sendGold(id, gold);
	}

	public void selectAlly(int id, int gold) {
		// This shared callback wraps any result, error or not, for GoldTransferTabs.
		CaldeNorGoldTransferAsyncService service = getService();
		service.selectAlly(id, gold);
	}

	private CaldeNorGoldTransferAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(CaldeNorGoldTransferAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<? extends Serializable> viewAndModel = new ViewAndModel<E>(GoldTransferTabs.class,
									entity);
							callback.onResult(viewAndModel);
						}
					}
				});
	}

	public void openMissions() {
		MissionsPersonalService service = AsyncServiceFactory.createAsyncService(
				MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							// The alliance flag is read when the missions result arrives, not when
							// the request starts.
							boolean hasAlliance = PelriRelV6App.hasAlliance();
							Bundle args = new Bundle();
							args.putBoolean("hasAlliance", hasAlliance);
							// Tab index 0 opens the first tab of the missions host view.
							args.putInt("arg_selected_tab", 0);
							ViewAndModel<E> viewAndModel = new ViewAndModel<E>(MissionsTabHostView.class, entity, args);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadPersonalMissions();
	}
}
