/*
 * Runs profile and social actions against the server and picks the screen that shows each result.
 * Each public method creates an async service through AsyncServiceFactory, giving it an anonymous
 * callback or a ready-made AsyncServiceCallbackForView, and then fires one request on that
 * service. When the result arrives, the callback either passes the model and a Bundle to
 * updateListener, or wraps the fragment class, the model and a Bundle in a ViewAndModel and hands
 * it to callback.onViewAndModel. The callback is bound when the service is created, so a service
 * has to be built before its request is sent.
 */
package org.pelrirel.android.v6.mvc.controller.ac;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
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

public final class SocialProfileController extends BaseController {

	/**
	 * The caller's arg Bundle goes back to updateListener unchanged with the invite result. If no
	 * updateListener is set, the result is dropped.
	 */
	public void invite(int id, final Bundle arg) {
		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (updateListener != null) {
							updateListener.onViewResult(model, arg);
						}
					}
				});
		profileAsyncService.invite(id);
	}

	public void loadFamilyTree(int idUser, Bundle arg) {
		FamilyTreeAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						// The model is cast straight to EmperorEntity, so a result of any other
						// non-null type throws ClassCastException here. The caller's arg Bundle
						// goes to EmperorFragment unchanged.
						ViewAndModel<EmperorEntity> vam = new ViewAndModel<EmperorEntity>(EmperorFragment.class,
								(EmperorEntity) model, arg);
						callback.onViewAndModel(vam);
					}
				});
		asyncService.loadOtherFamilyTree(idUser);
	}

	/**
	 * Both possible screens get the same Bundle, holding userId and userName from the arguments.
	 * The model is cast before its items are read, so a null result throws NullPointerException
	 * inside the callback.
	 */
	public void openPrivateMessage(int playerId, String playerName) {
		MessagesPrivateAsyncService messagesPrivateAsyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("userId", playerId);
							bundle.putString("userName", playerName);
							// no conversation yet: open the new message view instead
							if (((MessagesPrivateConversationEntity) model).items == null) {
								ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
										MessagesNewMessageView.class, model, bundle);
								callback.onViewAndModel(vam);
							} else {
								ViewAndModel<MessagesPrivateConversationEntity> vam = new ViewAndModel<MessagesPrivateConversationEntity>(
										PrivateConversationFragment.class, (MessagesPrivateConversationEntity) model,
										bundle);
								callback.onViewAndModel(vam);
							}

						}
					}
				});
		// Only the player id and the constant 1 are sent. The name is used only in the Bundle
		// built when the result arrives.
		messagesPrivateAsyncService.openPrivateMessageThread(playerId, 1);
	}

	public void loadWeldaTec(int allianceId) {
		WeldaTecAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				WeldaTecAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("alliance_id", allianceId);

							// The name and alliance flag are added only for an
							// WeldaTecEntity. Otherwise the tabs view still opens, with
							// just alliance_id.
							if (model != null && model instanceof WeldaTecEntity) {
								String allianceName = ((WeldaTecEntity) model).allianceName;
								bundle.putString("alliance_name", allianceName);

								boolean isAlly = ((WeldaTecEntity) model).isMyAlliance;
								bundle.putBoolean("isAlly", isAlly);

							}
							// The view opens with whatever model came back, even null, as long as
							// callback is set.
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(WeldaTecPage.class,
									model, bundle);
							callback.onViewAndModel(vam);
						}
					}
				});
		asyncService.loadMembers(allianceId);

	}

	public void reportDescription(int playerId, int descriptionId, final Bundle args) {

		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						// The caller's args are copied into a new Bundle, so adding
						// arg_selected_tab leaves the caller's Bundle untouched.
						// ProfileTabsFragment then opens on tab index 1 with the report result as
						// its model.
						Bundle bundle = new Bundle(args);
						bundle.putInt("arg_selected_tab", 1);
						ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(ProfileTabsFragment.class, model,
								bundle);

						callback.onViewAndModel(vam);

					}
				});
		service.reportDescription(playerId, descriptionId);

	}

	public void loadMyProfile(final Bundle args) {
		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						// A null result or a missing callback shows nothing. The caller's args go
						// to ProfileTabsFragment unchanged.
						if (callback != null && model != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									ProfileTabsFragment.class, model, args);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		profileAsyncService.loadMyProfile();
	}

	public void updateDescription(String message, final Bundle viewParams) {
		// No anonymous callback is written here. AsyncServiceCallbackForView is given
		// ProfileTabsFragment and viewParams, and setMode's return value is what the factory
		// receives as the callback.
		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, ProfileTabsFragment.class, viewParams).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
		profileAsyncService.updateDescription(message);
	}
}
