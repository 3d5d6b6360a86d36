/*
 * Handles the recruit screen: loading it for a barrack, switching province, opening a single
 * unit's recruit view, and navigating to recruit with a fresh bundle. Most paths get a
 * BarracksRecruitAsyncService from getService. Its callback casts the result to
 * BarracksRecruitEntity and forwards it as a BarracksRecruitView model carrying the bundle given
 * to getService. openRecruitUnitView makes no service call and passes the given entity straight to
 * the callback.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;

public class BarracksRecruitController extends AbstractController {

	public void load(int barrackId) {
		// A null bundle is passed here, so the view receives no barrack_id or barrack_type on this
		// path.
		BarracksRecruitAsyncService service = getService(null);
		service.load(barrackId);
	}

	public void openRecruitUnitView(BarracksRecruitUnitEntity recruitUnitEntity,
			Bundle bundle) {
		ViewAndModel<BarracksRecruitUnitEntity> viewAndModel;
		viewAndModel = new ViewAndModel<BarracksRecruitUnitEntity>(
				RecruitUnitView.class, recruitUnitEntity, bundle);
		// This runs synchronously with no service call and uses callback without a null check, so
		// the callback must be set before this is called.
		callback.onResult(viewAndModel);
	}

	@Override
	public void nextProvince(final Bundle params) {
		BarracksRecruitAsyncService service = getService(params);
		// The caller's params go to the view together with the next province's data.
		service.loadNext();
	}

	@Override
	public void previousProvince(final Bundle params) {
		BarracksRecruitAsyncService service = getService(params);
		service.loadPrevious("prev");
	}

	/**
	 * Same bundle layout as BarracksHomeScreenController.navigateToRecruit: the argument goes
	 * under barrack_id and a fixed 1 under barrack_type.
	 */
	public void navigateToRecruit(int barrackType) {
		final Bundle bundle = new Bundle();
		bundle.putInt("barrack_id", barrackType);
		bundle.putInt("barrack_type", 1);
		BarracksRecruitAsyncService recruitService = AsyncServiceFactory
				.getRecruitService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (BarracksRecruitController.this.callback != null) {
							BarracksRecruitEntity entity = (BarracksRecruitEntity) result;
							ViewAndModel<BarracksRecruitEntity> viewAndModel = new ViewAndModel<BarracksRecruitEntity>(
									BarracksRecruitView.class, entity, bundle);
							BarracksRecruitController.this.callback.onResult(viewAndModel);
						}
					}
				});
		recruitService.load(barrackType);
	}

	/**
	 * The callback captures params and attaches it to the view model built from the result. params
	 * may be null, as load passes it.
	 */
	private BarracksRecruitAsyncService getService(final Bundle params) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (BarracksRecruitController.this.callback != null) {
					BarracksRecruitEntity entity = (BarracksRecruitEntity) result;
					ViewAndModel<BarracksRecruitEntity> viewAndModel = new ViewAndModel<BarracksRecruitEntity>(
							BarracksRecruitView.class, entity, params);
					BarracksRecruitController.this.callback.onResult(viewAndModel);
				}
			}
		};
		BarracksRecruitAsyncService service = AsyncServiceFactory.getRecruitService(serviceCallback);
		return service;
	}
}
