/*
 * Handles the profile description tab: removeDescription chains two service calls, and openUpdate
 * switches to the edit screen without any request. Clearing sends an update. Only when that reply
 * comes back does it load the description again and show MyProfileTabHostView with
 * arg_selected_tab 1, the index MyProfileTabHostController maps to the description tab.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileDescriptionUpdateView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

public class MyProfileDescriptionTabController extends AbstractController {

	public void removeDescription() {
		ProfileAsyncService service = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The update's own reply is not used; it only triggers the reload.
								// The reload is skipped if the callback was cleared by then.
								if (MyProfileDescriptionTabController.this.callback != null) {
									// The bundle is final so the inner callback can capture it and
									// pass it to the view.
									final Bundle bundle = new Bundle();
									bundle.putInt("arg_selected_tab", 1);
									// reload the description tab after the update
									ProfileAsyncService service = AsyncServiceFactory
											.createAsyncService(
													ProfileAsyncService.class,
													new AbstractAsyncServiceCallback(
															MyProfileDescriptionTabController.this.callback) {
														@Override
														public <T extends Serializable> void onServiceResult(
																T result) {
															ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
																	MyProfileTabHostView.class,
																	result,
																	bundle);
															MyProfileDescriptionTabController.this.callback.onResult(viewAndModel);
														}
													});
									service.loadMyProfileDescription();
								}
							}
						});
		service.updateDescription("");
	}

	/**
	 * Passes a null model and the caller's params straight to MyProfileDescriptionUpdateView.
	 */
	public void openUpdate(Bundle params) {
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
				MyProfileDescriptionUpdateView.class, null, params);
		callback.onResult(viewAndModel);
	}

}
