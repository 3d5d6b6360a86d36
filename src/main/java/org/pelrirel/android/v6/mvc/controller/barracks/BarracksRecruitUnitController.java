/*
 * Sends a unit hire request and picks the next screen from the response. If the first message has
 * a type other than 1, or the response carries tutorial advice, the unit view is shown again with
 * those messages and the global data copied onto the caller's entity. Otherwise the flow moves on
 * to the trainings list, except at one tutorial step where it loads the capital instead. The
 * bundle carrying barrack_id is built up front and shared by whichever recruit-unit or trainings
 * view follows.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment;

public class BarracksRecruitUnitController extends AbstractController {
	public void hire(String type, int count, int barrackType, final BarracksRecruitUnitEntity entity) {
		final Bundle bundle = new Bundle();
		// Only barrack_id is stored, and it is filled from the barrackType argument.
		bundle.putInt("barrack_id", barrackType);

		AbstractAsyncServiceCallback hireServiceCallback = new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (BarracksRecruitUnitController.this.callback != null) {
					BarracksRecruitEntity response = (BarracksRecruitEntity) result;
					// A null response ends the flow with no view update at all.
					if (response != null) {
						GlobalData globalData = response.getGlobalData();
						// && binds tighter than ||, so this reads (hasMessages and messages[0]
						// type != 1) or hasAdvice. For example, a single message of type 1 with no
						// advice falls to the else branch. Only the first message is inspected.
						if (response.hasMessages() && response.getMessages()[0].getType() != 1 || hasAdvice(response)) {
							// The caller's entity is updated in place, so the redisplayed unit
							// view keeps its own unit data plus the server's messages and global
							// data.
							entity.setMessages(response.getMessages());
							entity.setGlobalData(globalData);
							reloadCurrentView(entity, bundle);
						} else {
							TutorialData tutorialData = null;
							// When globalData is null, the tutorial check is skipped and the
							// trainings list opens.
							if (globalData != null) {
								tutorialData = globalData.getTutorialData();
							}
							if (tutorialData != null) {
								int tutorialVersion = tutorialData.getTutorialVersion();
								int stepIndex = tutorialData.getStepIndex();
								// this tutorial step continues in the capital instead of the trainings list
								if (tutorialVersion == 2 && stepIndex == 7) {
									loadCapital();
									// The return skips navigateToAllTrainingsView, so only one
									// follow-up screen load is started.
									return;
								}
							}
							navigateToAllTrainingsView(bundle);
						}
					}
				}
			}
		};
		BarracksRecruitAsyncService service = AsyncServiceFactory.getRecruitService(hireServiceCallback);
		service.hire(barrackType, type, count);
	}

	/**
	 * Advice counts only when global data and its tutorial data are both present and the advice
	 * itself is non-null.
	 */
	private boolean hasAdvice(BarracksRecruitEntity entity) {
		GlobalData globalData = entity.getGlobalData();
		if (globalData == null) {
			return false;
		}
		TutorialData tutorialData = globalData.getTutorialData();
		return tutorialData != null && tutorialData.getAdvice() != null;
	}

	/**
	 * The bundle comes from hire and carries barrack_id. The trainings service itself receives no
	 * barrack argument.
	 */
	private void navigateToAllTrainingsView(final Bundle bundle) {
		BarracksTrainingsAsyncService allTrainingsService = AsyncServiceFactory
				.createAsyncService(BarracksTrainingsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (BarracksRecruitUnitController.this.callback != null) {
									BarracksTrainingsEntity entity = (BarracksTrainingsEntity) result;
									ViewAndModel<BarracksTrainingsEntity> viewAndModel = new ViewAndModel<BarracksTrainingsEntity>(
											BarracksTrainingsFragment.class, entity,
											bundle);
									BarracksRecruitUnitController.this.callback.onResult(viewAndModel);
								}
							}
						});
		allTrainingsService.load();
	}

	/**
	 * Shows RecruitUnitView at once, with no server round trip. It is called from inside the hire
	 * callback after that callback's null check.
	 */
	private void reloadCurrentView(BarracksRecruitUnitEntity entity, Bundle bundle) {
		ViewAndModel<BarracksRecruitUnitEntity> viewAndModel = new ViewAndModel<BarracksRecruitUnitEntity>(RecruitUnitView.class, entity, bundle);
		callback.onResult(viewAndModel);
	}
}
