/*
 * Moves the dormelix tribute screen between the ids held by PelriRelV6App and runs tribute
 * actions. Each action creates an async service with a result handler, and that handler passes a
 * view and entity to the controller's callback. nextProvince and previousProvince read and remove
 * param_dormelix_id, find the neighbouring id with wrap-around, and hand it to nextPrevDormelix,
 * which loads that dormelix and reopens the tribute view with the same bundle. Every result
 * handler drops its result when callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.map.dormelix;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.dormelix.DormelixTributeView;

/**
 * Controller for the dormelix tribute screen. Results reach the view only while callback is
 * non-null, except collectTribute, which reports through updateListener.
 */
public class DormelixTributeController extends AbstractController {

	@Override
	public void nextProvince(Bundle arguments) {
		int currentId = arguments.getInt("param_dormelix_id");
		int[] dormelixIds = PelriRelV6App.getDormelixIds();
		// The id is removed before either early return, so it is gone from the bundle even when no
		// request follows.
		arguments.remove("param_dormelix_id");
		// A null id list ends the call with nothing loaded.
		if (dormelixIds == null) {
			return;
		}
		int size = dormelixIds.length;
		// With zero or one dormelix there is nowhere to step, so no request is made.
		if (size <= 1) {
			return;
		}

		// after the last dormelix wrap around to the first one
		int nextDormelixId = 0;
		// For ids {5, 8, 12}: current 8 gives 12, and current 12 wraps to 5. If currentId is not
		// in the list, nextDormelixId stays 0 and dormelix 0 is requested.
		for (int i = 0; i < size; i++) {
			if (currentId == dormelixIds[i]) {
				if (i == size - 1) {
					nextDormelixId = dormelixIds[0];
				} else {
					nextDormelixId = dormelixIds[i + 1];
				}
				break;
			}
		}
		nextPrevDormelix(arguments, nextDormelixId);
	}

	@Override
	public void previousProvince(Bundle arguments) {
		int currentId = arguments.getInt("param_dormelix_id");
		arguments.remove("param_dormelix_id");
		int[] dormelixIds = PelriRelV6App.getDormelixIds();
		if (dormelixIds == null) {
			return;
		}

		// This stays 0 when currentId is not in the list, so dormelix 0 is then requested. For ids
		// {5, 8, 12}: current 5 wraps to 12, and current 12 gives 8.
		int prevDormelixId = 0;
		int size = dormelixIds.length;
		if (size <= 1) {
			return;
		}

		// before the first dormelix wrap around to the last one
		for (int i = 0; i < size; i++) {
			if (currentId == dormelixIds[i]) {
				if (i == 0) {
					prevDormelixId = dormelixIds[size - 1];
				} else {
					prevDormelixId = dormelixIds[i - 1];
				}
				break;
			}
		}

		nextPrevDormelix(arguments, prevDormelixId);

	}

	/**
	 * Loads one dormelix and opens DormelixTributeView with the same bundle, now missing
	 * param_dormelix_id.
	 */
	private void nextPrevDormelix(final Bundle arguments, int id) {
		DormelixTributeAsyncService dormelixTributeAsyncService = AsyncServiceFactory
				.createAsyncService(DormelixTributeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// The cast assumes load returns a DormelixTributeEntity; any
									// other type throws ClassCastException here.
									DormelixTributeEntity entity = (DormelixTributeEntity) result;
									ViewAndModel<DormelixTributeEntity> viewAndModel = new ViewAndModel<DormelixTributeEntity>(
											DormelixTributeView.class, entity,
											arguments);
									callback.onResult(viewAndModel);
								}
							}
						});
		// The view is opened later from onServiceResult, not from this method.
		dormelixTributeAsyncService.load(id);
	}

	public void collectTribute(int id) {
		DormelixTributeAsyncService dormelixTributeAsyncService = AsyncServiceFactory
				.createAsyncService(DormelixTributeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// callback is only checked here and never used, so a cleared
								// callback also suppresses the updateListener report.
								if (callback != null) {
									updateListener.updateReceived(result, null);
								}

							}
						});
		dormelixTributeAsyncService.collectTribute(id);
	}

	public void freeDormelix(int id, final DormelixTributeEntity currentEntity) {
		DormelixTributeAsyncService dormelixTributeAsyncService = AsyncServiceFactory
				.createAsyncService(DormelixTributeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									DormelixTributeEntity response = (DormelixTributeEntity) result;
									// The response's messages replace the entity's only when
									// present. The error is copied whenever messages or an error
									// exist, so a response with messages but a null error sets the
									// entity's error to null.
									if (response.getMessages() != null) {
										currentEntity.setMessages(response
												.getMessages());
									}
									if (response.getMessages() != null || response.getError() != null) {
										currentEntity.setError(response
												.getError());
									}
									// The view shows currentEntity, not the response, and gets no
									// bundle, unlike nextPrevDormelix.
									ViewAndModel<DormelixTributeEntity> viewAndModel = new ViewAndModel<DormelixTributeEntity>(
											DormelixTributeView.class,
											currentEntity);
									callback.onResult(viewAndModel);
								}
							}
						});
		dormelixTributeAsyncService.freeDormelixOpennedFromVillage(id);

	}

	public void loadAnnex(int destX, int destY, final Bundle arguments,
			final DormelixTributeEntity entity) {
		AsyncServiceFactory
				.getFoundOptionsService(new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							BaseEntity response = (BaseEntity) result;
							// Only the first message's type is checked. Any type other than 1
							// keeps the user on the tribute screen with those messages added. No
							// messages, or a first message of type 1, leads to the annex
							// dispatcher with the bundle.
							if (response.hasMessages()
									&& response.getMessages()[0].getType() != 1) {
								entity.setMessages(response.getMessages());
								reloadCurrentView(entity);
							} else {
								// This cast assumes that a result that does not stop at the check
								// above is an AnnexScreenDispatcherEntity.
								AnnexScreenDispatcherEntity annexEntity = (AnnexScreenDispatcherEntity) result;
								ViewAndModel<AnnexScreenDispatcherEntity> viewAndModel = new ViewAndModel<AnnexScreenDispatcherEntity>(
										AnnexDispatcherView.class,
										annexEntity, arguments);
								callback.onResult(viewAndModel);
							}
						}
					}

				}).loadAnnexInformation(destX, destY, false);
	}

	/**
	 * This is called only from loadAnnex's handler after its null check, so callback is non-null
	 * here. The view is reopened without a bundle.
	 */
	private void reloadCurrentView(DormelixTributeEntity entity) {
		ViewAndModel<DormelixTributeEntity> viewAndModel = new ViewAndModel<DormelixTributeEntity>(
				DormelixTributeView.class, entity);
		callback.onResult(viewAndModel);
	}
}
