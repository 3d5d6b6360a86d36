/*
 * Opens another player's profile from the marriages history screen. The profile for a userId is
 * loaded, and the result opens OtherProfileTabHostView with a Bundle holding the user's name as
 * title, the userId and a fromMarriages value.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.marriages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabHostView;

public class MarriagesHistoryController extends AbstractController {

	public void openProfile(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// The result must be a MyProfileTabEntity, since its user name is read for the
				// title.
				MyProfileTabEntity entity = (MyProfileTabEntity) result;
				Bundle params = new Bundle();
				params.putString("title", entity.getUserName());
				params.putInt("userId", userId);
				// Puts 1 where MarriagesController.openProfile puts 0; otherwise the two methods
				// build the same bundle.
				params.putInt("fromMarriages", 1);
				ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(OtherProfileTabHostView.class, result, params);
				callback.onResult(viewAndModel);
			}
		});
		service.loadOtherProfile(userId);
	}
}
