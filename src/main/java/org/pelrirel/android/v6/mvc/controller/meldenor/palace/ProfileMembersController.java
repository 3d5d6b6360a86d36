/*
 * Opens two screens reached from an alliance member list: a member's profile tabs and an
 * alliance's members page. Both methods create the async service with a callback first and then
 * send the request. The reply becomes a ViewAndModel, with a Bundle built inside the callback.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.palace;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import cybemex.WeldaTecPage;
import app.profile.ProfileTabsFragment;

public final class ProfileMembersController extends BaseController {
	@Override
	public final void openProfileTab(final int userId) {
		ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The cast serves only to read the name for the title; a reply of another
						// type throws here.
						MyProfileTabEntity entity = (MyProfileTabEntity) result;
						Bundle bundle = new Bundle();
						bundle.putString("title", entity.getUserName());
						bundle.putInt("userId", userId);
						bundle.putInt("fromMarriages", 0);
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(ProfileTabsFragment.class, result, bundle);
						callback.onViewAndModel(viewAndModel);
					}

				});
		asyncService.loadOtherProfile(userId);
	}

	/**
	 * Loads the members of allianceId and opens them in WeldaTecPage. "alliance_id" is always
	 * put into the bundle.
	 */
	public final void loadWeldaTec(final int allianceId) {
		WeldaTecAsyncService asyncService = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							// allianceId is final so the callback can capture it. The key is put
							// before the type check, so it is present in every case.
							bundle.putInt("alliance_id", allianceId);
							// The name and ally flag are added only when the reply is an
							// WeldaTecEntity. Otherwise the view still opens, with only
							// "alliance_id" in the bundle.
							if (result != null && result instanceof WeldaTecEntity) {
								WeldaTecEntity entity = (WeldaTecEntity) result;
								String allianceName = entity.allianceName;
								boolean isAlly = entity.isMyAlliance;
								bundle.putString("alliance_name", allianceName);
								bundle.putBoolean("isAlly", isAlly);
							}
							// The result is passed uncast, so a null reply or one of another type
							// still reaches WeldaTecPage.
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(WeldaTecPage.class, result,
									bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.loadMembers(allianceId);
	}
}
