/*
 * Fetches generals in defense, governors and selection lists from asynchronous services, and turns
 * each result into a ViewAndModel that pairs a view class with the returned entity and the
 * caller's bundle. Each method builds its service through AsyncServiceFactory with an anonymous
 * handler wrapping the inherited callback, then starts the request. When the service answers, the
 * handler casts the result to the entity type that method expects and passes the pair to
 * callback.onResult. The two load methods share GeneralsGovernorsAsyncService, and the two open
 * methods share SelectGeneralGovernorAsyncService and forward a holding id.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.SelectGeneralGovernorAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GovernorsView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.SelectGeneralView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.SelectGovernorView;

public class GeneralsGovernorsController extends GreatPersonController {

	/**
	 * Params is final so the anonymous handler can capture it and attach it, unmodified, to the
	 * resulting ViewAndModel.
	 */
	public void loadGeneralsInDefense(final Bundle params) {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralsGovernorsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Without a callback the result is dropped and no view is built.
								if (callback != null) {
									// The service must deliver a GeneralsInDefenseEntity here, or
									// the cast throws ClassCastException.
									GeneralsInDefenseEntity entity = (GeneralsInDefenseEntity) result;
									ViewAndModel<GeneralsInDefenseEntity> viewAndModel = new ViewAndModel<GeneralsInDefenseEntity>(
											GeneralsInDefenseView.class,
											entity, params);
									callback.onResult(viewAndModel);
								}
							}
						});
		// The request starts only after the handler has been supplied to createAsyncService, so
		// its result has somewhere to go.
		service.loadGeneralsInDefense();
	}

	public void loadGovernors(final Bundle params) {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralsGovernorsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
								GovernorsEntity entity = (GovernorsEntity) result;
								ViewAndModel<GovernorsEntity> viewAndModel = new ViewAndModel<GovernorsEntity>(
										GovernorsView.class, entity, params);
								callback.onResult(viewAndModel);
								}
							}
						});
		// Same service class as loadGeneralsInDefense; only the method called decides which entity
		// comes back.
		service.loadGovernors();
	}

	/**
	 * The bundle passes untouched into the ViewAndModel, and holdingId only selects what the
	 * service fetches.
	 */
	public void openSelectGeneralInDefense(final Bundle bundle,
			int holdingId) {
		SelectGeneralGovernorAsyncService service = AsyncServiceFactory
				.createAsyncService(SelectGeneralGovernorAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The service must answer selectGeneralInDefense with a
								// SelectGeneralInDefenseEntity, or this cast fails.
								SelectGeneralInDefenseEntity entity = (SelectGeneralInDefenseEntity) result;
								ViewAndModel<SelectGeneralInDefenseEntity> viewAndModel = new ViewAndModel<SelectGeneralInDefenseEntity>(
										SelectGeneralView.class,
										entity, bundle);
								callback.onResult(viewAndModel);
							}
						});
		service.selectGeneralInDefense(holdingId);
	}

	public void openSelectGovernor(final Bundle bundle,
			int holdingId) {
		SelectGeneralGovernorAsyncService service = AsyncServiceFactory
				.createAsyncService(SelectGeneralGovernorAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								SelectGovernorEntity entity = (SelectGovernorEntity) result;
								ViewAndModel<SelectGovernorEntity> viewAndModel = new ViewAndModel<SelectGovernorEntity>(
										SelectGovernorView.class, entity, bundle);
								callback.onResult(viewAndModel);
							}
						});
		// Shares SelectGeneralGovernorAsyncService with openSelectGeneralInDefense, and the
		// holding id is passed as given.
		service.selectGovernor(holdingId);
	}
}
