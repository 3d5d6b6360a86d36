/*
 * Handles the selection screens for a holding's general in defense and its governor. The two
 * choose methods send the picked person for a holding, then pass the raw service result with the
 * caller's Bundle to the inherited updateListener instead of opening a view. The two reload
 * methods read the holding from the Bundle's holding_id entry and request the selection list
 * again. They then open the matching selection view through callback.onResult with that same
 * Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.SelectGeneralGovernorAsyncService;
import ralsatia.SelectGeneralInDefenseView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.SelectGovernorView;

public class SelectGeneralGovernorController extends GreatPersonController {

	/**
	 * bundle is final so the callback can capture it, and it is handed back untouched alongside
	 * the result.
	 */
	public void chooseGeneralInDefense(int holdingId, int personId, final Bundle bundle) {		
		SelectGeneralGovernorAsyncService service = AsyncServiceFactory.createAsyncService(SelectGeneralGovernorAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@SuppressWarnings("unchecked")
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// Delivery depends on callback being non-null, while the result itself goes to
				// updateListener.updateReceived without any cast.
				if (callback != null) {
					updateListener.updateReceived(result, bundle);
				}
			}
		});
		service.chooseGeneralInDefense(holdingId, personId);
	}

	/**
	 * Works like chooseGeneralInDefense but calls chooseGovernor, leaving the result's type for
	 * updateListener to handle.
	 */
	public void chooseGovernor(int holdingId, int personId, final Bundle bundle) {
		SelectGeneralGovernorAsyncService service = AsyncServiceFactory.createAsyncService(SelectGeneralGovernorAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@SuppressWarnings("unchecked")
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					updateListener.updateReceived(result, bundle);
				}
			}
		});
		service.chooseGovernor(holdingId, personId);		
	}

	public void reloadSelectGeneralInDefense(final Bundle bundle) {
		// Bundle.getInt returns 0 when holding_id is absent, so a bundle without it requests
		// holding 0.
		int holdingId = bundle.getInt("holding_id");
		SelectGeneralGovernorAsyncService service = AsyncServiceFactory
				.createAsyncService(SelectGeneralGovernorAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								SelectGeneralInDefenseEntity entity = (SelectGeneralInDefenseEntity) result;
								// The same bundle, still carrying holding_id, travels with the
								// view, so it keeps the key that a later reload reads.
								ViewAndModel<SelectGeneralInDefenseEntity> viewAndModel = new ViewAndModel<SelectGeneralInDefenseEntity>(
										SelectGeneralInDefenseView.class,
										entity, bundle);
								callback.onResult(viewAndModel);
							}
						});
		service.selectGeneralInDefense(holdingId);
	}

	public void reloadSelectGovernor(final Bundle bundle) {
		// Does for governors what reloadSelectGeneralInDefense does, with the same holding_id
		// rule, and casts the result to SelectGovernorEntity.
		int holdingId = bundle.getInt("holding_id");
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
		service.selectGovernor(holdingId);
	}
}
