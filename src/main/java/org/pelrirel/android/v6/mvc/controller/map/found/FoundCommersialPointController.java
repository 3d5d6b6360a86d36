/*
 * Founds a commercial point at map coordinates, with or without a modifier, and routes the
 * server's answer. Both found methods handle the result the same way. An error or a type-7 message
 * goes back to the global map view together with the coordinates. Otherwise the personal missions
 * list is loaded and shown in the missions tab host, with an alliance flag passed as an argument.
 * Nothing is delivered when no callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.map.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class FoundCommersialPointController extends AbstractController {

	/**
	 * x and y are final because the anonymous callback captures them to rebuild the coordinate
	 * bundle.
	 */
	public void foundCommersialPointWithModifier(final int x, final int y, int modifierId, int terrainId,
			int specialResourceId, final Bundle extras) {
		FoundOptionsService commersialPointWithMod = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (null != callback) {
							// The result is cast to MessageEntity before checking for an error or
							// a message of type 7.
							if (AbstractView.hasErrorMessage(((MessageEntity) result))
									|| AbstractView.hasMessageOfType(((MessageEntity) result), new int[] {7})) {
								// The coordinates are stored under "x" and "y" so the map view
								// gets back the position the attempt was made at. Example:
								// founding at (12, 40) returns a bundle with x=12 and y=40 beside
								// the message.
								Bundle res = new Bundle();
								res.putInt("x", x);
								res.putInt("y", y);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(GlobalMapView.class,
										(MessageEntity) result, res);
								callback.onResult(viewAndModel);
							} else {
								// Anything that is neither an error nor type 7 counts as success
								// and moves on to the missions view.
								openMyMissionsView();
							}
						}

					}
				});
		// The modifier, terrain and special resource ids are passed to the service unchanged.
		commersialPointWithMod.foundCommercialPoint(x, y, modifierId, terrainId, specialResourceId);
	}

	/**
	 * Identical result handling to the modifier variant. The only difference is the service call,
	 * which has no modifier id.
	 */
	public void foundCommersialPointNoModifier(final int x, final int y, int terrainId, int specialResourceId,
			final Bundle extras) {
		FoundOptionsService foundCommersialPointNoModifier = AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (null != callback) {
							if (AbstractView.hasErrorMessage(((MessageEntity) result))
									|| AbstractView.hasMessageOfType(((MessageEntity) result), new int[] {7})) {
								Bundle res = new Bundle();
								res.putInt("x", x);
								res.putInt("y", y);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(GlobalMapView.class,
										(MessageEntity) result, res);
								callback.onResult(viewAndModel);
							} else {
								openMyMissionsView();
							}
						}
					}
				});
		// Uses the service's separate no-modifier request, so the terrain and special resource ids
		// are the only options sent.
		foundCommersialPointNoModifier.foundCommercialPointNoModifier(x, y, terrainId, specialResourceId);
	}

	/**
	 * Same flow as openMyMissionsView in DestroyDialogController. It loads personal missions, then
	 * delivers them with the current "hasAlliance" flag in the arguments bundle.
	 */
	public void openMyMissionsView() {
		MissionsPersonalService missionsPersonalService = AsyncServiceFactory
				.createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (null != callback) {
							boolean hasAlliance = PelriRelV6App.hasAlliance();
							Bundle args = new Bundle();
							args.putBoolean("hasAlliance", hasAlliance);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(MissionsTabHostView.class,
									result, args);
							callback.onResult(viewAndModel);
						}
					}
				});
		missionsPersonalService.loadPersonalMissions();
	}
}
