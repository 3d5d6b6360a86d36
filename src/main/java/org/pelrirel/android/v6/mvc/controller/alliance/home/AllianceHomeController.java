/*
 * Drives the alliance home screens: loading the alliance, loading its member list, loading the
 * create or join form, and creating an alliance from a tag. Each method builds a service from
 * AsyncServiceFactory with a callback around the inherited controllerCallback, then starts the
 * request. When the result arrives, the callback casts the Serializable payload to the entity its
 * target view expects and passes the pair to callback.onViewAndModel. A result that arrives while
 * callback is null is discarded.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.home;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.create.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecSimpleView;

public class AllianceHomeController extends BaseController {

	public final void loadAlliance() {
		AllianceHomeAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				AllianceHomeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// This unchecked cast assumes the service returns an
							// AllianceHomeEntity; any other Serializable type would throw
							// ClassCastException here.
							ViewAndModel viewAndModel = new ViewAndModel<AllianceHomeEntity>(AllianceHomeView.class,
									(AllianceHomeEntity)result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		// The request starts only after the callback has been handed to the factory, so the result
		// already has a receiver.
		asyncService.loadAlliance();
	}
	
	public final void loadMembers() {
		WeldaTecAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				WeldaTecAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// Same rule as loadAlliance: the result is cast to WeldaTecEntity
						// and dropped if callback is null.
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<WeldaTecEntity>(
									WeldaTecSimpleView.class, (WeldaTecEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.loadMembers();
	}
	/**
	 * The tag goes to the service unchanged. The result opens CreateAllianceView, the same view
	 * that loadCreateForm fills, so both calls end on one screen.
	 */
	public void createAlliance(String allianceTag) {
		CreateAllianceAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				CreateAllianceAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<CreateAllianceEntity>(CreateAllianceView.class, (CreateAllianceEntity) result);
							callback.onViewAndModel(viewAndModel);
						}						
					}
				});
		asyncService.createAlliance(allianceTag);
	}

	/**
	 * Loads the create/join form data; the result, cast to CreateAllianceEntity, reopens
	 * CreateAllianceView.
	 */
	public void loadCreateForm() {
		CreateAllianceAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				CreateAllianceAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<CreateAllianceEntity>(CreateAllianceView.class, (CreateAllianceEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		// Uses the same service type as createAlliance but takes no argument, since it only
		// fetches the form data.
		asyncService.getCreateJoinData();
	}

	
}
