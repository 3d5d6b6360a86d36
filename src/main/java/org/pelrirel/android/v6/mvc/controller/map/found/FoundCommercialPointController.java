/*
 * Sends the command to found a commercial point on tile (x, y), with or without a modifier, and
 * picks the next screen from the reply. Both founding methods build a FoundOptionsService around a
 * one-off callback that checks the returned MessageEntity. An error or a message of type 8 opens
 * GlobalMapView with x and y in a new Bundle. Any other reply triggers showPersonalMissions, a
 * second asynchronous request whose result opens MissionsView.
 */
package org.pelrirel.android.v6.mvc.controller.map.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class FoundCommercialPointController extends BaseController {

	/**
	 * Founds with a modifier; the arguments go to the service in the order x, y, modifierId,
	 * terrainID, specialResourceId.
	 */
	public void foundCommercialPoint(final int x, final int y, final int modifierId, final int terrainID,
			final int specialResourceId) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The result must be a MessageEntity or the cast throws. The check for
							// an error or type 8 decides between the map and the missions list.
							if (AbstractView.hasErrorMessage((MessageEntity) result)
									|| AbstractView.hasMessageOfType((MessageEntity) result, new int[] {8})) {
								Bundle params = new Bundle();
								params.putInt("x", x);
								params.putInt("y", y);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										GlobalMapView.class, (MessageEntity) result, params);
								callback.onResult(viewAndModel);
							} else {
								// On success the reply is not shown; the missions request starts
								// from inside this handler.
								showPersonalMissions();
							}
						}						
					}
				});

		foundOptionsService.foundCommercialPoint(x, y, modifierId, terrainID, specialResourceId);
	}
	
	/**
	 * Same flow as foundCommercialPoint, but the service call carries no modifier id.
	 */
	public void foundCommercialPointNoModifier(final int x, final int y, final int terrainID,
			final int specialResourceId) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							if (AbstractView.hasErrorMessage((MessageEntity) result)
									|| AbstractView.hasMessageOfType((MessageEntity) result, new int[] {8})) {
								Bundle params = new Bundle();
								params.putInt("x", x);
								params.putInt("y", y);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										GlobalMapView.class, (MessageEntity) result, params);
								callback.onResult(viewAndModel);
							} else {
								showPersonalMissions();
							}
						}						
					}
				});

		// Returns right away; the outcome is handled only in the handler above.
		foundOptionsService.foundCommercialPointNoModifier(x, y, terrainID, specialResourceId);
	}

	/**
	 * Requests the personal missions; the result goes to MissionsView without a cast.
	 */
	public void showPersonalMissions() {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// Evaluated when the missions result arrives rather than when the
							// request was sent, and passed on under the key "hasAlliance".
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
