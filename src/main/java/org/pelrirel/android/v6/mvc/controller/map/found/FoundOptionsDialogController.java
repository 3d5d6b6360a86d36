/*
 * Loads data for the found-option dialogs by map coordinates and pairs each result with the view
 * that shows it. Each method builds a FoundOptionsService with its own callback and then calls one
 * loader. When the callback fires, it casts the result, wraps it in a ViewAndModel with the
 * caller's extras, and passes it to the controller callback. Each method also returns the loader's
 * direct return value to the caller. The rally point loader differs: it sends its result to the
 * update listener instead of opening a view.
 */
package org.pelrirel.android.v6.mvc.controller.map.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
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

public class FoundOptionsDialogController extends AbstractDialogController {

	/**
	 * The extras bundle is captured unchanged and attached to the AnnexDispatcherView result.
	 */
	public AnnexScreenDispatcherEntity loadAnnex(final int x, final int y, final Bundle extras) {
		FoundOptionsService foundOptionsAnnex = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (null != callback) {
							// The cast fails with a ClassCastException if the service delivers any
							// other type.
							AnnexScreenDispatcherEntity model = (AnnexScreenDispatcherEntity) result;
							ViewAndModel<AnnexScreenDispatcherEntity> viewAndModel = new ViewAndModel<>(
									AnnexDispatcherView.class, model, extras);
							callback.onResult(viewAndModel);
						}
					}
				});
		// Passes false as the third argument, while loadFoundColonyInformation passes true to a
		// different loader. The returned value comes from the service call, not from the callback.
		return foundOptionsAnnex.loadAnnexInformation(x, y, false);
	}

	/**
	 * Same pattern as loadAnnex, but the result is shown in FoundAnnexView.
	 */
	public AnnexScreenDispatcherEntity loadFoundColonyInformation(final int x, final int y, final Bundle extras) {
		FoundOptionsService foundOptionsAnnex = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (null != callback) {
							AnnexScreenDispatcherEntity model = (AnnexScreenDispatcherEntity) result;
							ViewAndModel<AnnexScreenDispatcherEntity> viewAndModel = new ViewAndModel<>(
									FoundAnnexView.class, model, extras);
							callback.onResult(viewAndModel);
						}
					}
				});
		return foundOptionsAnnex.loadFoundColonyInformation(x, y, true);
	}

	/**
	 * Only extras is final, since the callback never uses the coordinates.
	 */
	public FoundCommersialPointEntity loadFoundCommercialPointInfo(int x, int y, final Bundle extras) {
		FoundOptionsService commersialPoint = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (null != callback) {
							// Expects FoundCommersialPointEntity. It is shown with
							// FoundCommersialPointView, which is imported from the app.map.found2
							// package.
							FoundCommersialPointEntity model = (FoundCommersialPointEntity) result;
							ViewAndModel<FoundCommersialPointEntity> viewAndModel = new ViewAndModel<>(
									FoundCommersialPointView.class, model, extras);
							callback.onResult(viewAndModel);
						}
					}
				});
		return commersialPoint.loadFoundCommercialPointInfo(x, y);
	}

	/**
	 * Same pattern for military points, paired with FoundMilitaryPointView.
	 */
	public FoundMilitaryPointEntity loadFoundMilitaryPointInfo(int x, int y, final Bundle extras) {
		FoundOptionsService milotaryPoint = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (null != callback) {
							FoundMilitaryPointEntity model = (FoundMilitaryPointEntity) result;
							ViewAndModel<FoundMilitaryPointEntity> viewAndModel = new ViewAndModel<>(
									FoundMilitaryPointView.class, model, extras);
							callback.onResult(viewAndModel);
						}
					}
				});
		return milotaryPoint.loadFoundMilitaryPointInfo(x, y);
	}

	/**
	 * Has no extras parameter because the result is not turned into a view.
	 */
	public RallyPointEntity loadFoundRallyPoint(int x, int y) {
		FoundOptionsService rallyPoint = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Both the callback and the update listener must be set; if either is
						// null, the result is ignored. The listener receives the raw result, with
						// null as its second argument.
						if (callback != null && updateListener != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		// The rally point entity returned here is whatever the service returns directly,
		// independent of the listener update.
		return rallyPoint.loadFoundRallyPointInfo(x, y);
	}
}
