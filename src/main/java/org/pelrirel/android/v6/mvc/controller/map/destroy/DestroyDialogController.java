/*
 * Sends a destroy request for a holding and picks the next screen once the service answers. Each
 * step is asynchronous: a service is built with a callback, the request is fired, and the callback
 * decides what comes next. An error or a type-7 message goes to the update listener. Otherwise, a
 * holding that matches the current settlement reloads the village view, optionally followed by
 * personal missions. Any other holding shows missions or refreshes the parent.
 */
package org.pelrirel.android.v6.mvc.controller.map.destroy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.NameUtils;

public class DestroyDialogController extends AbstractDialogController {

	public void destroy(final String holdingId, final int destroyId, final boolean shouldGoToMyMissions) {

		MyHoldingDialogService myHoldingDialogService = AsyncServiceFactory.createAsyncService(
				MyHoldingDialogService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A null result or a missing update listener drops the answer entirely,
						// including the success navigation below.
						if (null != updateListener && null != result) {
							// The cast assumes the destroy service always answers with a
							// MessageEntity.
							if (AbstractView.hasErrorMessage((MessageEntity) result)
									|| AbstractView.hasMessageOfType((MessageEntity) result, new int[] {7})) {
								updateListener.updateReceived(result, null);
							} else {
								// Compares the holding id, converted by NameUtils, with the app's
								// current settlement id. A match means the settlement being viewed
								// was affected, so its village view is reloaded.
								if (NameUtils.holdingIdToInt(holdingId) == PelriRelV6App
										.getSettlementId()) {
									openVillage(shouldGoToMyMissions);
								} else if (shouldGoToMyMissions) {
									openMyMissionsView();
								} else {
									// Used when neither the village nor missions is shown, so the
									// parent screen reloads instead. Null is passed as the refresh
									// argument.
									refreshParentListener.onRefresh(null);
								}
							}
						}
					}
				});
		// The callback above must be attached before this call, since the result arrives only
		// through it.
		myHoldingDialogService.destroy(destroyId);
	}

	protected void openVillage(final boolean shouldGoToMyMissions) {
		VillageAsyncService villageAsyncService = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Without a callback, neither the village view nor the follow-up missions
						// load happens.
						if (null != callback) {
							ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<>(VillageView.class,
									(VillageEntity) result);
							// The village view is delivered first and the missions request is
							// started only afterwards. The missions screen therefore arrives after
							// the village.
							callback.onResult(viewAndModel);
							if (shouldGoToMyMissions) {
								openMyMissionsView();
							}
						}
					}
				});
		villageAsyncService.loadCurrentVillage();
	}

	public void openMyMissionsView() {
		MissionsPersonalService missionsPersonalService = AsyncServiceFactory.createAsyncService(
				MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (null != callback) {
							// The alliance flag is read when the missions result arrives, not when
							// the request is sent.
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
