/*
 * Opens profile-related screens from the rankings: own and other profiles, an alliance's members
 * page, private messages and family trees. Each method creates the matching async service with an
 * anonymous callback and starts one request. When the result arrives, it is wrapped with the
 * target view class and a Bundle of keys in a ViewAndModel handed to callback. Final parameters
 * such as userId and allianceId are copied into those Bundles alongside the returned entity.
 */
package org.pelrirel.android.v6.mvc.controller.rankings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import cybemex.WeldaTecPage;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import app.profile.ProfileTabsFragment;

public final class PlayerProfileController extends RefreshableController {
	public void showMyProfile() {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// Both checks must pass; with a null result or no callback, nothing is
						// shown and the request ends without a view.
						if (callback != null && result != null) {
							Bundle args = new Bundle();
							// The flag is stored as the string "yes", not a boolean, so readers
							// must compare it as a string.
							args.putString("fromRanking", "yes");
							// Set only here; showOtherProfile leaves all flags to the caller's
							// params.
							args.putBoolean("is_own_profile", true);
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
									ProfileTabsFragment.class, result, args);
							callback.onViewAndModel(vam);
						}
					}
				});
		service.loadMyProfile();
	}
	
	/**
	 * Same flow and keys as WeldaTecController.showWeldaTec. Name and ally flag are
	 * added only for an WeldaTecEntity result.
	 */
	public void showWeldaTec(final int allianceId) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(
								controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle args = new Bundle();
									args.putInt("alliance_id", allianceId);
									if (result != null && result instanceof WeldaTecEntity){
										WeldaTecEntity an = (WeldaTecEntity) result;
										args.putString("alliance_name", an.allianceName);
										args.putBoolean("isAlly", an.isMyAlliance);
									}
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											WeldaTecPage.class, result, args);
									callback.onViewAndModel(vam);
								}
							}
						});
		// allianceId goes both to the request and, captured by the callback, into the page's
		// arguments.
		service.loadMembers(allianceId);
	}

	public void showOtherProfile(final int userId, final Bundle params) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
								ProfileTabsFragment.class, result, params);
						callback.onViewAndModel(vam);
					}

				});
		service.loadOtherProfile(userId);
	}

	public void openPrivateMessages(final int userId, final String playerName) {
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle args = new Bundle();
									args.putInt("userId", userId);
									args.putString("userName", playerName);
									// A conversation without items opens the compose view for a
									// first message, and one with items opens the existing thread.
									// Both get the same userId and userName arguments.
									if (((MessagesPrivateConversationEntity) result).items == null) {
										ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
												MessagesNewMessageView.class,
												result, args);
										callback.onViewAndModel(vam);
									} else {
										ViewAndModel<MessagesPrivateConversationEntity> vam = new ViewAndModel<MessagesPrivateConversationEntity>(
												PrivateConversationFragment.class,
												(MessagesPrivateConversationEntity) result, args);

										callback.onViewAndModel(vam);
									}
								}
							}
						});
		// playerName is not sent to the service; it reaches the view only through the Bundle.
		asyncService.openPrivateMessageThread(userId, 1);
	}

	public void showFamilyTree() {
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								// Unlike showOtherFamilyTree, no arguments are attached, so the
								// view receives no "userId".
								if (callback != null) {
									ViewAndModel<EmperorEntity> vam = new ViewAndModel<EmperorEntity>(
											EmperorFragment.class,
											(EmperorEntity) result);
									callback.onViewAndModel(vam);
								}
							}
						});
		service.loadFamilyTree();
	}
	
	public void showOtherFamilyTree(final int userId) {
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								Bundle args = new Bundle();
								// The viewed player's id is attached so EmperorFragment receives
								// it together with the tree.
								args.putInt("userId", userId);
								ViewAndModel<EmperorEntity> vam = new ViewAndModel<EmperorEntity>(
										EmperorFragment.class,
										(EmperorEntity) result, args);
								callback.onViewAndModel(vam);
							}
						});
		service.loadOtherFamilyTree(userId);
	}
}
