/*
 * Controller for the alliance description screens. Each public method builds a new async service,
 * gives it a one-shot AbstractAsyncServiceCallback wrapped around controllerCallback, and then
 * fires the request. The result comes back in onServiceResult, where it is either wrapped in a
 * ViewAndModel naming the view to show and passed to callback, or, for changeAcceptanceMethod,
 * handed to updateListener so the current view can react. Every branch checks its target for null
 * first, so a result that arrives while that target is null is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.description;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEditEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToEditAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.description.DalnoToEditView;
import org.pelrirel.android.v6.mvc.view.alliance.description.DalnoToView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView;
import cybemex.WeldaTecPage;

public final class DalnoToController extends BaseController {

	public final void loadAllianceDescrption() {
		final DalnoToAsyncService help = AsyncServiceFactory.createAsyncService(
				DalnoToAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// The result is cast unchecked to DalnoToEntity, so a result of any other
						// type would throw ClassCastException here.
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<DalnoToEntity>(
									DalnoToView.class, (DalnoToEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		help.loadAllianceDescrption();
	}

	public final void loadDescriptionEdit() {
		final DalnoToEditAsyncService help = AsyncServiceFactory.createAsyncService(
				DalnoToEditAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<DalnoToEditEntity>(
									DalnoToEditView.class, (DalnoToEditEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		help.loadDescriptionEdit();
	}

	/**
	 * Sends a report for the given id, and the reply, whatever its type, is routed to WeldaTecPage
	 * rather than back to a description view.
	 */
	public final void reportAvatar(int id) {
		final DalnoToAsyncService help = AsyncServiceFactory.createAsyncService(
				DalnoToAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle args = new Bundle();
							// Both report calls reopen WeldaTecPage with "arg_selected_tab"
							// set to 1, so that tab is selected again after the report.
							args.putInt("arg_selected_tab", 1);
							ViewAndModel viewAndModel = new ViewAndModel<E>(WeldaTecPage.class, result, args);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		help.reportAvatar(id);
	}

	/**
	 * Same flow as reportAvatar, but calls reportDescription on the service and opens the same
	 * page with the same tab argument.
	 */
	public final void reportDescription(int id) {
		final DalnoToAsyncService help = AsyncServiceFactory.createAsyncService(
				DalnoToAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle args = new Bundle();
							args.putInt("arg_selected_tab", 1);
							ViewAndModel viewAndModel = new ViewAndModel<E>(WeldaTecPage.class, result, args);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		help.reportDescription(id);
	}

	/**
	 * Loads the standing for relationId through SetStandingAsyncService and shows it in
	 * SetStandingView, with the result cast unchecked to SetStandingEntity.
	 */
	public final void loadStanding(int relationId) {
		final SetStandingAsyncService help = AsyncServiceFactory.createAsyncService(SetStandingAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel<SetStandingEntity>(SetStandingView.class,
									(SetStandingEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		help.load(relationId);
	}

	/**
	 * Sends the request with no argument, and the result goes to updateListener with a null
	 * Bundle, so no new view is opened from here.
	 */
	public final void changeAcceptanceMethod() {
		final DalnoToAsyncService help = AsyncServiceFactory.createAsyncService(
				DalnoToAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.onViewResult(result, null);
						}
					}
				});
		help.changeAcceptanceMethod();
	}
}
