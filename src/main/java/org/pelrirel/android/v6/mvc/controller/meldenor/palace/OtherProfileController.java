/*
 * Opens another user's profile tabs when reached from the marriages side. It loads the profile for
 * userId, then opens ProfileTabsFragment with a Bundle holding the user's name as title, the id
 * and a fromMarriages flag of 1.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.palace;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import app.profile.ProfileTabsFragment;

public final class OtherProfileController extends BaseController {
	@Override
	public final void openProfileTab(final int userId) {
		ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The cast is used only to read the user name; the view gets the uncast
						// result.
						MyProfileTabEntity entity = (MyProfileTabEntity) result;
						Bundle bundle = new Bundle();
						bundle.putString("title", entity.getUserName());
						// userId is final so the anonymous callback can capture it.
						bundle.putInt("userId", userId);
						bundle.putInt("fromMarriages", 1);
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(ProfileTabsFragment.class, result, bundle);
						callback.onViewAndModel(viewAndModel);
					}

				});
		asyncService.loadOtherProfile(userId);
	}
}
