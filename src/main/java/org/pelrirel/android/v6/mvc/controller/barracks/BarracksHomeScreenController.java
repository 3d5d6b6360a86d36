/*
 * Loads the barracks home screen and opens its sub-screens: recruit, trainings, disband and
 * upgrade. Most methods build the view-argument bundle first, obtain a service from
 * AsyncServiceFactory with an anonymous callback that captures the bundle, and then issue the
 * load. When the result arrives, the callback casts it to the screen's entity and passes a
 * ViewAndModel for the matching view to the controller's callback, or drops it if that callback is
 * null. The barrack_type value differs per screen: a fixed 1 for recruit, a fixed 4 for upgrade,
 * and the passed value for disband.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksDisbandAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksHomeScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksDisbandView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;

public class BarracksHomeScreenController extends AbstractController {
	public void load(int barrackType) {
		BarracksHomeScreenAsyncService homeScreenService = AsyncServiceFactory
				.getHomeScreenService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (BarracksHomeScreenController.this.callback != null) {
							// The home screen model is sent without a bundle, so the view gets no
							// extra arguments.
							ViewAndModel<BarracksHomeScreenEntity> viewAndModel = new ViewAndModel<BarracksHomeScreenEntity>(
									BarracksHomeView.class,
									(BarracksHomeScreenEntity) result);
							BarracksHomeScreenController.this.callback.onResult(viewAndModel);
						}
					}
				});
		homeScreenService.load(barrackType);
	}

	public void navigateToRecruit(int barrackType) {
		// The bundle is final so the anonymous callback can capture it. It is built before the
		// request but reaches the view only together with the result.
		final Bundle bundle = new Bundle();
		// The method argument is stored as barrack_id, and barrack_type gets the constant 1. For
		// example, navigateToRecruit(3) yields barrack_id=3 and barrack_type=1.
		bundle.putInt("barrack_id", barrackType);
		bundle.putInt("barrack_type", 1);
		BarracksRecruitAsyncService recruitService = AsyncServiceFactory
				.getRecruitService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (BarracksHomeScreenController.this.callback != null) {
							BarracksRecruitEntity entity = (BarracksRecruitEntity) result;
							ViewAndModel<BarracksRecruitEntity> viewAndModel = new ViewAndModel<BarracksRecruitEntity>(
									BarracksRecruitView.class, entity, bundle);
							BarracksHomeScreenController.this.callback.onResult(viewAndModel);
						}
					}
				});
		// The recruit service receives the same value that was stored as barrack_id.
		recruitService.load(barrackType);
	}

	public void navigateToTrainings(final int barrackId) {
		final Bundle bundle = new Bundle();
		// Only barrack_id is set for trainings, and barrack_type is absent, unlike recruit and
		// upgrade.
		bundle.putInt("barrack_id", barrackId);

		BarracksTrainingsAsyncService allTrainingsService = AsyncServiceFactory
				.createAsyncService(BarracksTrainingsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (BarracksHomeScreenController.this.callback != null) {
									BarracksTrainingsEntity entity = (BarracksTrainingsEntity) result;
									ViewAndModel<BarracksTrainingsEntity> viewAndModel = new ViewAndModel<BarracksTrainingsEntity>(
											BarracksTrainingsFragment.class, entity,
											bundle);
									BarracksHomeScreenController.this.callback.onResult(viewAndModel);
								}
							}
						});
		// The trainings load takes no argument, so barrackId reaches only the view bundle and
		// never the service.
		allTrainingsService.load();
	}

	public void navigateToDisband(final int barrackType) {
		final BarracksDisbandAsyncService disbandService = AsyncServiceFactory
				.createAsyncService(BarracksDisbandAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (BarracksHomeScreenController.this.callback != null) {
									// This bundle is created inside the callback, after the result
									// arrives. It holds the captured barrackType under
									// barrack_type and has no barrack_id.
									Bundle params = new Bundle();
									params.putInt("barrack_type", barrackType);
									ViewAndModel<BarracksDisbandEntity> viewAndModel = new ViewAndModel<BarracksDisbandEntity>(
											BarracksDisbandView.class,
											(BarracksDisbandEntity) result,
											params);
									BarracksHomeScreenController.this.callback.onResult(viewAndModel);
								}
							}
						});
		// The same barrackType goes to the service and, through the callback, to the view bundle.
		disbandService.load(barrackType);
	}

	public void navigateToUpgrade(final int barrackId) {
		final Bundle bundle = new Bundle();
		bundle.putInt("barrack_id", barrackId);
		// The constant 4 goes in as barrack_type next to the real id. For example,
		// navigateToUpgrade(7) gives barrack_id=7 and barrack_type=4.
		bundle.putInt("barrack_type", 4);
		BarracksUpgradeAsyncService upgradeService;
		upgradeService = AsyncServiceFactory
				.getUpgradeService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (BarracksHomeScreenController.this.callback != null) {
							BarracksUpgradeEntity entity = (BarracksUpgradeEntity) result;
							ViewAndModel<BarracksUpgradeEntity> viewAndModel = new ViewAndModel<BarracksUpgradeEntity>(
									BarracksUpgradeView.class, entity, bundle);
							BarracksHomeScreenController.this.callback.onResult(viewAndModel);
						}
					}
				});
		upgradeService.load(barrackId);
	}
}
