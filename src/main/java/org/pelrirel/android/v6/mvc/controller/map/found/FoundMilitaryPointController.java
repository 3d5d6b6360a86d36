/*
 * Sends the command to found a military point on tile (x, y) and chooses the next screen from the
 * reply. The handler reads the result as a MessageEntity. An error or a message of type 8 sends
 * the user to GlobalMapView with x and y in a new Bundle; otherwise showPersonalMissions starts a
 * second request whose result opens MissionsView with the alliance flag.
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

public final class FoundMilitaryPointController extends BaseController {

	/**
	 * Takes only the coordinates and a terrain id; no modifier or special resource is sent.
	 */
	public void foundMilitaryPoint(final int x, final int y, final int terrainID) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {

							// The cast throws if the service answers with anything other than a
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
								showPersonalMissions();
							}
						}						
					}
				});

		// Fires the command and returns; the screen change happens only in the handler.
		foundOptionsService.foundMilitaryPoint(x, y, terrainID);
	}

	public void showPersonalMissions() {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// Read at reply time and stored under "hasAlliance" for the missions
							// screen.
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
