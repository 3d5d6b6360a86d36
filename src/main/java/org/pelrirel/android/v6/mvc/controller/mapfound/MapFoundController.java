/*
 * Map coordinates go to asynchronous services, and each result is routed back to the UI layer.
 * Each method gets a service from AsyncServiceFactory, built around an anonymous
 * AbstractAsyncServiceCallback that wraps controllerCallback, calls one service method and returns
 * whatever that call returns. When the service delivers an entity to onServiceResult, four of the
 * methods pair it with a view class and the caller's Bundle in a ViewAndModel and pass it to
 * callback.onViewAndModel. The bookmark and rally point methods instead hand the raw entity to
 * updateListener.onViewResult.
 */
package org.pelrirel.android.v6.mvc.controller.mapfound;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundAnnexView;
import org.pelrirel.android.v6.mvc.view.map.found.commercial.FoundCommercialPointDialog;
import org.pelrirel.android.v6.mvc.view.map.found.military.FoundMilitaryPointDialog;

/**
 * Map Found Controller class.
 */
public final class MapFoundController extends RefreshableController {

	/**
	 * Unlike the loaders below, the result never becomes a ViewAndModel; updateListener receives
	 * the entity with a null second argument, so no view is opened from here.
	 */
	public final MessageEntity addTerrainBookmark(String realm, int x, int y) {
		TerrainDialogService terrainDialogService = AsyncServiceFactory
				.getTerrainService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E entity) {
						// The check covers both callback and updateListener.
						// loadRallyPointInfo also checks updateListener.
						if (callback != null && updateListener != null) {
							updateListener.onViewResult(entity, null);
						}
					}
				});
		// The realm string and both coordinates pass through unchanged; this controller does no
		// validation of them.
		return terrainDialogService.addBookmark(realm, x, y);
	}

	/**
	 * The Bundle is final because the anonymous callback captures it; it reaches the ViewAndModel
	 * unchanged, possibly null.
	 */
	public final AnnexScreenDispatcherEntity loadAnnexInfo(int x, int y, final Bundle bundle) {
		FoundOptionsService loadAnnexService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E entity) {
						// With no callback set, the loaded entity is dropped silently and nothing
						// is shown.
						if (callback != null) {
							// The unchecked cast assumes the service delivers an
							// AnnexScreenDispatcherEntity; any other type throws
							// ClassCastException inside the callback.
							AnnexScreenDispatcherEntity model = (AnnexScreenDispatcherEntity) entity;
							ViewAndModel<AnnexScreenDispatcherEntity> viewAndModel = new ViewAndModel<AnnexScreenDispatcherEntity>(
									AnnexDispatcherView.class, model, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		// Passes false as the third argument, while loadFoundColonyInfo passes true to a different
		// service method.
		return loadAnnexService.loadAnnexInformation(x, y, false);
	}

	/**
	 * Same flow as loadAnnexInfo with the same entity type, but the result opens FoundAnnexView
	 * instead of AnnexDispatcherView.
	 */
	public final AnnexScreenDispatcherEntity loadFoundColonyInfo(int x, int y, final Bundle bundle) {
		FoundOptionsService loadAnnexService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							AnnexScreenDispatcherEntity model = (AnnexScreenDispatcherEntity) entity;
							ViewAndModel<AnnexScreenDispatcherEntity> viewAndModel = new ViewAndModel<AnnexScreenDispatcherEntity>(
									FoundAnnexView.class, model, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		return loadAnnexService.loadFoundColonyInformation(x, y, true);
	}

	/**
	 * The Bundle is used only for the dialog; the service call itself takes just the coordinates.
	 */
	public final FoundCommersialPointEntity loadCommercialPointInfo(int x, int y, final Bundle bundle) {
		FoundOptionsService loadAnnexService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							FoundCommersialPointEntity model = (FoundCommersialPointEntity) entity;
							ViewAndModel<FoundCommersialPointEntity> viewAndModel = new ViewAndModel<FoundCommersialPointEntity>(
									FoundCommercialPointDialog.class, model, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		return loadAnnexService.loadFoundCommercialPointInfo(x, y);
	}

	/**
	 * Mirrors loadCommercialPointInfo, differing only in the entity cast, the dialog class and the
	 * service method.
	 */
	public final FoundMilitaryPointEntity loadMilitaryPointInfo(int x, int y, final Bundle bundle) {
		FoundOptionsService loadAnnexService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							FoundMilitaryPointEntity model = (FoundMilitaryPointEntity) entity;
							ViewAndModel<FoundMilitaryPointEntity> viewAndModel = new ViewAndModel<FoundMilitaryPointEntity>(
									FoundMilitaryPointDialog.class, model, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		return loadAnnexService.loadFoundMilitaryPointInfo(x, y);
	}

	/**
	 * Follows the addTerrainBookmark pattern: no view class or Bundle, and the entity reaches
	 * updateListener only when both callback and updateListener are non-null.
	 */
	public final RallyPointEntity loadRallyPointInfo(int x, int y) {
		FoundOptionsService loadAnnexService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null && updateListener != null) {
							updateListener.onViewResult(entity, null);
						}
					}
				});
		return loadAnnexService.loadFoundRallyPointInfo(x, y);
	}
}
