/*
 * Asks ProfileAsyncService to change or load the current user's profile description, then hands
 * the loaded description to the controller's callback as a ViewAndModel for MyProfileTabHostView,
 * with arg_selected_tab set to 1. An update is chained: the description is loaded by a second
 * service only after the update call reports back. That way the view is built from the freshly
 * loaded description, not from the string that was sent. Both paths skip delivery when the
 * inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

public class MyProfileDescriptionUpdateController extends AbstractController {

	/**
	 * The update's own result is ignored and only triggers the reload. The null check on callback
	 * runs before the reload starts, so no load is issued when nobody is listening.
	 */
	public void updateDescription(String newDescription) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (MyProfileDescriptionUpdateController.this.callback != null) {
					final Bundle bundle = new Bundle();
					bundle.putInt("arg_selected_tab", 1);
					// reload the description tab after the update
					ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(MyProfileDescriptionUpdateController.this.callback) {
						@Override
						public <T extends Serializable> void onServiceResult(T result) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(MyProfileTabHostView.class, result, bundle);
							MyProfileDescriptionUpdateController.this.callback.onResult(viewAndModel);
						}
					});
					service.loadMyProfileDescription();
				}
			}
		});
		service.updateDescription(newDescription);
	}

	/**
	 * Loads the description without changing it, and opens the same tab host view and tab that
	 * updateDescription ends on.
	 */
	public void openDescription() {
		final Bundle bundle = new Bundle();
		bundle.putInt("arg_selected_tab", 1);
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <T extends Serializable> void onServiceResult(T result) {
				if (MyProfileDescriptionUpdateController.this.callback != null) {
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(MyProfileTabHostView.class, result, bundle);
					MyProfileDescriptionUpdateController.this.callback.onResult(viewAndModel);
				}
			}
		});
		service.loadMyProfileDescription();
	}

}
