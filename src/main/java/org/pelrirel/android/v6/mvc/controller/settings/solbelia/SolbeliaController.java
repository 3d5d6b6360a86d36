/*
 * Sends changes to existing babysitter links: changing rights, removing an account the player sits
 * for, and removing the player's own babysitter. Each method creates a service with a fresh
 * callback and then issues one request. The reply comes back asynchronously and is passed on only
 * if the controller's callback is still set when it arrives. The three callbacks are identical, so
 * any change to how replies are shown must be made in all of them.
 */
package org.pelrirel.android.v6.mvc.controller.settings.solbelia;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaAsyncService;
import org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaTabView;

/**
 * Actions on existing babysitter links. Every reply is shown through SolbeliaTabView, with
 * the untyped service result as its model.
 */
public class SolbeliaController extends AbstractController {

	/**
	 * index and checkRights are handed to the service as they are, with no range check here.
	 */
	public void changeRights(int index, int checkRights){
		SolbeliaAsyncService solbeliaAsyncService = AsyncServiceFactory.createAsyncService(
				SolbeliaAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// This is read at reply time, so a null callback means the reply is
						// discarded.
						if (SolbeliaController.this.callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									SolbeliaTabView.class, result);
							SolbeliaController.this.callback.onResult(viewAndModel);
						}
					}
				});
		solbeliaAsyncService.changeRights(index,checkRights);
	}
	
	/**
	 * The reply is not cast here, so any Serializable the service returns, or null, reaches
	 * SolbeliaTabView unchanged.
	 */
	public void removeBabysatAcc(int index) {
		SolbeliaAsyncService solbeliaAsyncService = AsyncServiceFactory.createAsyncService(
				SolbeliaAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (SolbeliaController.this.callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									SolbeliaTabView.class, result);
							SolbeliaController.this.callback.onResult(viewAndModel);
						}
					}
				});
		solbeliaAsyncService.removeBabysatAcc(index);
	}
	
	public void removeMyBabysitter(int index) {
		SolbeliaAsyncService solbeliaAsyncService = AsyncServiceFactory.createAsyncService(
				SolbeliaAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (SolbeliaController.this.callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									SolbeliaTabView.class, result);
							SolbeliaController.this.callback.onResult(viewAndModel);
						}
					}
				});
		solbeliaAsyncService.removeMyBabysitter(index);
	}

}
