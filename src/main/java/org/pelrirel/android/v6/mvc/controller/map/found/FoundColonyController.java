/*
 * Turns the steps of founding a colony on map tile (x, y) into asynchronous service requests, and
 * hands each answer to the controller's callback as a ViewAndModel that pairs a view class with
 * the returned entity. Each public method builds a fresh service through AsyncServiceFactory with
 * a one-off AbstractAsyncServiceCallback, then fires the request, so the result arrives later in
 * onServiceResult. The parameters chain from step to step: bonuses need a terrain id, the resume
 * needs a modifier and a terrain id, and foundColony also takes a special resources id. A
 * successful founding chains into showPersonalMissions, so the user ends up on the missions list.
 */
package org.pelrirel.android.v6.mvc.controller.map.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.found.FoundColonyService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundModifiersView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundTerrainsView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class FoundColonyController extends BaseController {
	/**
	 * Requests the terrains for tile (x, y). The result must be a FoundTerrainsEntity or the cast
	 * throws, and it is shown in FoundTerrainsView with the caller's params passed through
	 * unchanged.
	 */
	public void loadTerrains(final int x, final int y, final Bundle params) {
		FoundColonyService foundLoadService = AsyncServiceFactory
				.getFoundLoadService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// When no callback is set the result is dropped; every handler in this
						// class uses the same guard.
						if (callback != null) {
							ViewAndModel<FoundTerrainsEntity> viewAndModel = new ViewAndModel<FoundTerrainsEntity>(
									FoundTerrainsView.class, (FoundTerrainsEntity) result, params);
							callback.onResult(viewAndModel);
						}						
					}
				});

		// The request is fired only after its handler exists, and the method returns at once;
		// nothing is shown until onServiceResult runs.
		foundLoadService.loadFoundColonyTerrains(x, y);
	}

	/**
	 * Like loadTerrains, but fetches the modifiers for one terrain at (x, y); the result is cast
	 * to FoundModifiersEntity and paired with FoundModifiersView.
	 */
	public void loadBonuses(final int x, final int y, final int terrainID, final Bundle params) {
		FoundColonyService foundLoadService = AsyncServiceFactory
				.getFoundLoadService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<FoundModifiersEntity> viewAndModel = new ViewAndModel<FoundModifiersEntity>(
									FoundModifiersView.class, (FoundModifiersEntity) result, params);
							callback.onResult(viewAndModel);
						}						
					}
				});
		foundLoadService.loadTerrainsBonuses(x, y, terrainID);
	}

	/**
	 * Fetches a summary for the chosen modifier and terrain before the founding command is sent.
	 */
	public void resumeFoundColony(final int x, final int y, final int modifierID, final int terrainId,
			final Bundle params) {
		FoundColonyService foundLoadService = AsyncServiceFactory
				.getFoundLoadService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {

							// An error message, or a message of type 8, sends the user to the
							// global map instead of the resume screen. The entity is still passed
							// on as the model, so the map view receives the message.
							if (AbstractView.hasErrorMessage((FoundColonyEntity) result)
									|| AbstractView.hasMessageOfType((FoundColonyEntity) result, new int[] {8})) {
								// This local Bundle shadows the params argument, so the caller's
								// params are not forwarded on this branch; only x and y are set,
								// under the keys "x" and "y".
								Bundle params = new Bundle();
								params.putInt("x", x);
								params.putInt("y", y);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										GlobalMapView.class, (FoundColonyEntity) result, params);
								callback.onResult(viewAndModel);
							} else {
								// Otherwise the resume screen gets the entity together with the
								// caller's original params.
								ViewAndModel<FoundColonyEntity> viewAndModel = new ViewAndModel<FoundColonyEntity>(FoundColonyView.class,
										(FoundColonyEntity) result, params);
								callback.onResult(viewAndModel);
							}
						}						
					}
				});
		foundLoadService.loadFoundColonyResume(x, y, modifierID, terrainId);
	}

	/**
	 * Sends the founding command. Unlike the loaders it takes no Bundle, because both outcomes
	 * build their own parameters.
	 */
	public void foundColony(final int x, final int y, final int modifierId, final int terrainId, final int specialResourcesId) {
		FoundColonyService foundLoadService = AsyncServiceFactory
				.getFoundLoadService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {

							// Here the result is read as a MessageEntity rather than a
							// FoundColonyEntity, so the service must answer the command with a
							// MessageEntity.
							if (AbstractView.hasErrorMessage((MessageEntity) result)
									|| AbstractView.hasMessageOfType((MessageEntity) result, new int[] {8})) {
								Bundle params = new Bundle();
								params.putInt("x", x);
								params.putInt("y", y);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										GlobalMapView.class, (MessageEntity) result, params);
								callback.onResult(viewAndModel);
							} else {
								// On success the reply itself is not shown. A second request
								// starts instead, and the missions view replaces the founding
								// flow.
								showPersonalMissions();
							}
						}						
					}
				});
		foundLoadService.foundColonyCommand(x, y, modifierId, terrainId, specialResourcesId);
	}

	/**
	 * Loads the personal missions and shows them in MissionsView; the result is passed without a
	 * cast, as a plain Serializable.
	 */
	public void showPersonalMissions() {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The alliance flag is read when the missions arrive, not when the
							// request was made, and it travels to the view under the key
							// "hasAlliance".
							boolean hasAlliance = PelriRelV6App.hasAlliance();

							Bundle params = new Bundle();
							params.putBoolean("hasAlliance", hasAlliance);

							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(MissionsView.class,
									result, params);
							callback.onResult(viewAndModel);
						}						
					}
				});
		missionsService.loadPersonalMissions();
	}
}
