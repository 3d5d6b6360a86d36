/*
 * Opens another player's profile or an alliance page from the marriages screen. Each method builds
 * the view's Bundle inside the service callback from the loaded entity and the id it was called
 * with. It then hands a ViewAndModel to callback.onResult.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.marriages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import cybemex.WeldaTecPage;
import org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabHostView;

public class MarriagesController extends AbstractController {
	/**
	 * Loads the profile for userId, whose result must be a MyProfileTabEntity because its user
	 * name becomes the view title; userId is final so the callback can store it.
	 */
	public void openProfile(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				MyProfileTabEntity entity = (MyProfileTabEntity) result;
				Bundle params = new Bundle();
				params.putString("title", entity.getUserName());
				params.putInt("userId", userId);
				// This is the only value that differs from MarriagesHistoryController.openProfile,
				// which puts 1 here.
				params.putInt("fromMarriages", 0);
				// The uncast result, not entity, is passed as the model, so the view receives the
				// object just as the service produced it.
				ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(OtherProfileTabHostView.class, result, params);
				callback.onResult(viewAndModel);
			}
		});
		service.loadOtherProfile(userId);
	}

	/**
	 * Loads the member list for allianceId and opens WeldaTecPage; allianceId is final so the
	 * callback can put it in the bundle.
	 */
	public void openAlliance(final int allianceId) {
		WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new AbstractAsyncServiceCallback (callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// Nothing is built or delivered while callback is null.
				if (callback != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("alliance_id", allianceId);
					// The name and ally flag are added only for an WeldaTecEntity.
					// Otherwise the view still opens with just alliance_id and the raw result,
					// which may be null.
					if(result != null && result instanceof WeldaTecEntity){
						WeldaTecEntity entity = (WeldaTecEntity) result;
						String name = entity.getAllianceName();
						bundle.putString("alliance_name", name);
						bundle.putBoolean("isAlly", entity.getIsMyAlliance());
					}
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(WeldaTecPage.class, result, bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.loadMembers(allianceId);
	}	
}
