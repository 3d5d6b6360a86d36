/*
 * Opens the screens for generals placed in defense and for governors. Two methods ask
 * SelectGeneralGovernorAsyncService for the choices at one holding, and two ask
 * GeneralsGovernorsAsyncService for the current lists. In every method the service is created with
 * its callback before the request is sent. The reply is cast to the view's entity type and sent
 * with the caller's Bundle as a ViewAndModel.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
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

public final class GeneralsDefenseController extends AbstractPersonProfileController {

	/**
	 * Requests the generals that can defend holdingId and shows them in SelectGeneralView. The
	 * Bundle comes first in this signature, before holdingId.
	 */
	public final void selectGeneralInDefense(final Bundle bundle, int holdingId) {
		SelectGeneralGovernorAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(SelectGeneralGovernorAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A reply of another type makes this cast throw ClassCastException instead
						// of opening the view.
						ViewAndModel<SelectGeneralInDefenseEntity> viewAndModel = new ViewAndModel<>(SelectGeneralView.class,
								(SelectGeneralInDefenseEntity) result, bundle);

						// The Bundle given by the caller reaches the view as is, so any keys the
						// view needs must already be in it.
						callback.onViewAndModel(viewAndModel);
					}
				});
		asyncService.selectGeneralInDefense(holdingId);
	}

	/**
	 * Governor counterpart of selectGeneralInDefense: selectGovernor(holdingId) fills
	 * SelectGovernorView with a SelectGovernorEntity.
	 */
	public final void selectGovernor(final Bundle bundle, int holdingId) {
		SelectGeneralGovernorAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(SelectGeneralGovernorAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<SelectGovernorEntity> viewAndModel = new ViewAndModel<>(SelectGovernorView.class,
								(SelectGovernorEntity) result, bundle);

						callback.onViewAndModel(viewAndModel);
					}
				});
		asyncService.selectGovernor(holdingId);
	}

	/**
	 * Loads the current defense generals, with no holding argument, and shows them in
	 * GeneralsInDefenseView. Unlike the two select methods, it checks for a null callback before
	 * building the view.
	 */
	public final void loadGeneralsInDefense(final Bundle params) {
		GeneralsGovernorsAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				GeneralsGovernorsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<GeneralsInDefenseEntity> viewAndModel = new ViewAndModel<>(
									GeneralsInDefenseView.class, (GeneralsInDefenseEntity) result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.loadGeneralsInDefense();
	}

	/**
	 * Governor counterpart of loadGeneralsInDefense, shown in GovernorsView with params passed
	 * through.
	 */
	public final void loadGovernors(final Bundle params) {
		GeneralsGovernorsAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				GeneralsGovernorsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<GovernorsEntity> viewAndModel = new ViewAndModel<>(GovernorsView.class,
									(GovernorsEntity) result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.loadGovernors();
	}
}
