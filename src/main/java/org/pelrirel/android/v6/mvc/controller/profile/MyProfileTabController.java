/*
 * Starts one asynchronous service request per user action on a profile screen, and turns the reply
 * into the next screen or an update. Each method builds a service through AsyncServiceFactory with
 * an anonymous callback and then issues the request; that callback is the only place the reply is
 * handled. Navigation replies are wrapped in a ViewAndModel that names the target view class and
 * carries a Bundle. They go to the inherited callback and are skipped when it is null. An invite
 * reply goes to the inherited updateListener instead.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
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

public class MyProfileTabController extends AbstractController {

	/**
	 * Does not navigate: the invite reply and the caller's params are handed together to
	 * updateListener, so whatever the caller put in params comes back alongside the reply.
	 */
	public void invite(int userId, final Bundle params) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <T extends Serializable> void onServiceResult(
							T result) {
						MyProfileTabController.this.updateListener.updateReceived(result, params);
					}
				});
		service.invite(userId);
	}

	/**
	 * Loads another user's family tree. The caller's params are handed to EmperorFragment unchanged.
	 */
	public void openOtherFamilyTree(int userId, final Bundle params) {
		// Unlike openSendMessage and openOtherAlliance, no Bundle is built here, and whatever
		// params holds, including null, is passed through as given.
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (MyProfileTabController.this.callback != null) {
									// The cast assumes the family tree service replies with an
									// EmperorEntity; any other type would throw ClassCastException
									// here.
									EmperorEntity emperorEntity = (EmperorEntity) result;
									ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(
											EmperorFragment.class, emperorEntity,
											params);
									MyProfileTabController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.loadOtherFamilyTree(userId);
	}

	/**
	 * userId and playerName are final because the callback reads them later, when the reply
	 * arrives, to fill the Bundle used by either target view.
	 */
	public void openSendMessage(final int userId, final String playerName) {
		MessagesPrivateAsyncService messagesPrivateAsyncService = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (MyProfileTabController.this.callback != null) {
									Bundle bundle = new Bundle();
									bundle.putInt("userId", userId);
									bundle.putString("userName", playerName);
									MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) result;
									// no existing conversation: open a new message instead
									if (entity.getItems() == null) {
										ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
												MessagesNewMessageView.class,
												result, bundle);
										MyProfileTabController.this.callback.onResult(viewAndModel);
									} else {
										// When items are present the conversation fragment opens
										// instead. Either way the same Bundle is used, so for
										// example userId 42 and its name reach both views
										// identically.
										ViewAndModel<MessagesPrivateConversationEntity> viewAndModel = new ViewAndModel<MessagesPrivateConversationEntity>(
												PrivateConversationFragment.class,
												(MessagesPrivateConversationEntity) result,
												bundle);
										MyProfileTabController.this.callback.onResult(viewAndModel);
									}
								}
							}
						});
		messagesPrivateAsyncService.openPrivateMessageThread(userId, 1);
	}

	/**
	 * Loads another alliance's members and opens WeldaTecPage.
	 */
	public void openOtherAlliance(final int allianceId) {
		// allianceId is final so the callback can put it in the Bundle, and the same id is also
		// the loadMembers argument below.
		WeldaTecAsyncService membersService = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (MyProfileTabController.this.callback != null) {
									Bundle bundle = new Bundle();
									// alliance_id is always set. alliance_name and isAlly are
									// added only when the reply is an WeldaTecEntity;
									// otherwise the view gets the id and the raw result.
									bundle.putInt("alliance_id", allianceId);
									if (result != null
											&& result instanceof WeldaTecEntity) {
										WeldaTecEntity entity = (WeldaTecEntity) result;
										String name = entity
												.getAllianceName();
										bundle.putString("alliance_name", name);
										bundle.putBoolean("isAlly",
												entity.getIsMyAlliance());
									}
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											WeldaTecPage.class,
											result, bundle);
									MyProfileTabController.this.callback.onResult(viewAndModel);
								}
							}
						});
		membersService.loadMembers(allianceId);
	}

}
