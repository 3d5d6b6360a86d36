/*
 * Turns court, marriage and family-tree requests into views. Each method builds an async service
 * through AsyncServiceFactory and hands it an AbstractAsyncServiceCallback seeded with the
 * inherited callback field. Only after that does it send the request. When the service replies,
 * the anonymous handler casts the model to the entity that request yields and pairs it with a view
 * class and the caller's Bundle in a ViewAndModel. It then passes that to callback.onResult.
 * refreshCourt and refreshOtherCourt differ only in whether the request names a user, and both
 * land in CourtView.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.CourtView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;

public class CourtController extends GreatPersonController {

	public void openMarry(int id, final Bundle userData) {
		// userData is final so the anonymous handler can hold on to it and pass it unchanged to
		// MarryFragment when the reply comes back.
		MarryAsyncService service = AsyncServiceFactory.createAsyncService(
				MarryAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						// callback is read again when the reply arrives, not captured at request
						// time; if it is null by then, the reply is dropped and no view is built.
						if (CourtController.this.callback != null) {
							// The cast expects the marriage service to reply with a MarryEntity;
							// any other type throws ClassCastException here.
							MarryEntity marryEntity = (MarryEntity) model;
							ViewAndModel<MarryEntity> result = new ViewAndModel<>(
									MarryFragment.class, marryEntity, userData);
							CourtController.this.callback.onResult(result);
						}
					}
				});
		// The request is sent only after the handler is attached, and its result comes back
		// through onServiceResult above, never as a return value of openMarry.
		service.openMarry(id);
	}

	/**
	 * This is the same request as EmperorController.load. The family tree service replies with an
	 * EmperorEntity, shown in EmperorFragment.
	 */
	public void loadEmperor(final Bundle userData) {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						if (CourtController.this.callback != null) {
							EmperorEntity entity = (EmperorEntity) model;
							ViewAndModel<EmperorEntity> result = new ViewAndModel<EmperorEntity>(
									EmperorFragment.class, entity, userData);
							CourtController.this.callback.onResult(result);
						}
					}
				});
		service.loadFamilyTree();
	}
	
	public void refreshCourt(final Bundle userData) {
		OtherSetsAsyncService service = AsyncServiceFactory
				.createAsyncService(OtherSetsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (CourtController.this.callback != null) {
									// Both refresh methods build the same CourtView, so the view
									// type alone does not show whether the court belongs to the
									// caller or to another user.
									CourtEntity courtEntity = (CourtEntity) model;
									ViewAndModel<CourtEntity> result = new ViewAndModel<CourtEntity>(
											CourtView.class, courtEntity, userData);
									CourtController.this.callback.onResult(result);
								}
							}
						});
		service.courtMembers();
	}
	
	public void refreshOtherCourt(int userId, final Bundle userData) {
		OtherSetsAsyncService service = AsyncServiceFactory
				.createAsyncService(OtherSetsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (CourtController.this.callback != null) {
									CourtEntity courtEntity = (CourtEntity) model;
									ViewAndModel<CourtEntity> result = new ViewAndModel<CourtEntity>(
											CourtView.class, courtEntity, userData);
									CourtController.this.callback.onResult(result);
								}
							}
						});
		// userId goes only into the request; unlike the Bundle, it is not added to the
		// ViewAndModel the handler builds.
		service.otherCourtMembers(userId);
	}

	/**
	 * Loads the family tree of userId. The reply has the same type as the caller's own tree, an
	 * EmperorEntity shown in EmperorFragment.
	 */
	public void openOtherFamilyTree(int userId, final Bundle userData) {
		FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						// Here callback is checked before the entity is cast and the ViewAndModel
						// is built, while the same-named method in EmperorController builds the
						// view first and checks afterwards.
						if (CourtController.this.callback != null) {
							EmperorEntity emperEntity = (EmperorEntity) model;
							ViewAndModel<EmperorEntity> emperorView = new ViewAndModel<EmperorEntity>(
									EmperorFragment.class, emperEntity, userData);
							CourtController.this.callback.onResult(emperorView);
						}
					}
				});
		service.loadOtherFamilyTree(userId);
	}

}
