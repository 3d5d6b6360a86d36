/*
 * Loads details about the map point at x, y through FoundOptionsService and sends each result to
 * the screen that shows it. Each load method gets a new service from AsyncServiceFactory with its
 * own anonymous callback, calls one service load method, and returns that call's value unchanged.
 * When the service reports a result, the callback puts it in a ViewAndModel together with a view
 * class and the caller's Bundle, then passes that to the callback field. Rally points skip the
 * ViewAndModel and go to the refresh listener instead. If the callback or the listener is null,
 * the result is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.map.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundAnnexView;
import app.map.found2.FoundCommersialPointView;
import app.map.militarypoint.FoundMilitaryPointView;

public final class FoundInfoController extends RefreshableController {
	/**
	 * The annex result is shown in AnnexDispatcherView, and params is passed along without being
	 * read.
	 */
	public AnnexScreenDispatcherEntity loadAnnexInfo(final int x, final int y, final Bundle params) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The cast assumes the service gives an AnnexScreenDispatcherEntity;
							// any other type throws ClassCastException inside this callback.
							ViewAndModel<AnnexScreenDispatcherEntity> viewAndModel = new ViewAndModel<AnnexScreenDispatcherEntity>(
									AnnexDispatcherView.class, (AnnexScreenDispatcherEntity) result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		// The returned value comes straight from the service call; the ViewAndModel reaches the
		// controller's callback separately, through onServiceResult.
		return foundOptionsService.loadAnnexInformation(x, y, false);
	}

	public AnnexScreenDispatcherEntity loadColonyInfo(final int x, final int y, final Bundle params) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// Same entity type as the annex screen, but shown in
							// FoundAnnexView.
							ViewAndModel<AnnexScreenDispatcherEntity> viewAndModel = new ViewAndModel<AnnexScreenDispatcherEntity>(
									FoundAnnexView.class,
									(AnnexScreenDispatcherEntity) result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		// Differs from the annex load both in the service method and in the third argument, which
		// is true here.
		return foundOptionsService.loadFoundColonyInformation(x, y, true);
	}

	/**
	 * Same flow as the annex load, but typed for FoundCommersialPointEntity and shown in
	 * FoundCommersialPointView.
	 */
	public FoundCommersialPointEntity loadCommercialPointInfo(final int x, final int y, final Bundle params) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<FoundCommersialPointEntity> viewAndModel = new ViewAndModel<FoundCommersialPointEntity>(
									FoundCommersialPointView.class, (FoundCommersialPointEntity) result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		return foundOptionsService.loadFoundCommercialPointInfo(x, y);
	}

	/**
	 * Same flow again, typed for FoundMilitaryPointEntity and paired with FoundMilitaryPointView.
	 */
	public FoundMilitaryPointEntity loadMilitaryPointInfo(final int x, final int y, final Bundle params) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<FoundMilitaryPointEntity> viewAndModel = new ViewAndModel<FoundMilitaryPointEntity>(
									FoundMilitaryPointView.class, (FoundMilitaryPointEntity) result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		return foundOptionsService.loadFoundMilitaryPointInfo(x, y);
	}

	/**
	 * Takes no Bundle because the result is never paired with a view; it goes to the refresh
	 * listener instead.
	 */
	public RallyPointEntity loadRallyPointInfo(final int x, final int y) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Both fields must be non-null: the callback is checked even though only
						// refreshListener is used, and the second onRefresh argument is always
						// null.
						if (callback != null && refreshListener != null) {
							refreshListener.onRefresh(result, null);
						}
					}
				});
		return foundOptionsService.loadFoundRallyPointInfo(x, y);
	}
}
