/*
 * Drives the family-tree and court screens on top of the profile controller. Tree loads open
 * EmperorFragment with the caller's bundle. Court actions (assassinate, leave, cancel marriage,
 * add) send one request; a reply carrying an error goes to updateListener, and any other reply
 * chains a second request that reloads the tree with a flag bundle. makeHeir opens the profile
 * view directly, and searchPlayer switches to player search without any request.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;
import app.map.search.PlayerSearchFragment;

public final class FamilyTreeController extends AbstractPersonProfileController {
	/**
	 * args pass through untouched, so the caller decides how the fragment behaves; e.g.
	 * assassinateEmperor passes closeEmperorView=true.
	 */
	public final void showFamilyTree(final Bundle args) {
		FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<>(EmperorFragment.class,
									(EmperorEntity) entity, args);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		familyTreeAsyncService.loadFamilyTree();
	}

	public final void assassinateEmperor(int emperorId) {
		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						// Replies that are not a MessageEntity are dropped, with no view and no
						// listener call.
						if (callback != null && entity instanceof MessageEntity) {
							final MessageEntity messageEntity = (MessageEntity) entity;
							if (AbstractView.hasErrorMessage(messageEntity)) {
								// An error is reported through updateListener with a null second
								// argument, and the tree is not reloaded.
								updateListener.onViewResult(messageEntity, null);
							} else {
								// Success starts a fresh family-tree request rather than reusing
								// this reply, so each assassination costs two round trips.
								final Bundle args = new Bundle();
								args.putBoolean("closeEmperorView", true);
								showFamilyTree(args);
							}
						}
					}
				});
		profileAsyncService.assassinateEmperor(emperorId);
	}

	/**
	 * Uses the two-argument ViewAndModel and passes no Bundle, unlike showPersonProfile, so no
	 * person id or flags are attached here.
	 */
	public final void makeHeir(int emperorId) {
		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(GreatPersonProfileView.class,
									entity);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		profileAsyncService.makeHeir(emperorId);
	}

	/**
	 * Same body as showFamilyTree; the court variants differ only in the fromPalace=true bundle
	 * that their callers build.
	 */
	public final void showFamilyTreeFromCourt(final Bundle args) {
		FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(
				FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<>(EmperorFragment.class,
									(EmperorEntity) entity, args);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		familyTreeAsyncService.loadFamilyTree();
	}

	public final void leaveCourt(int personId) {
		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						// Same check as in assassinateEmperor: only a MessageEntity is acted on,
						// an error goes to updateListener, and success reloads the tree through
						// showFamilyTreeFromCourt.
						if (callback != null && entity instanceof MessageEntity) {
							final MessageEntity messageEntity = (MessageEntity) entity;
							if (AbstractView.hasErrorMessage(messageEntity)) {
								updateListener.onViewResult(messageEntity, null);
							} else {
								Bundle args = new Bundle();
								args.putBoolean("fromPalace", true);
								showFamilyTreeFromCourt(args);
							}
						}
					}
				});
		profileAsyncService.leaveCourt(personId);
	}

	public final void cancelMarriage(int personId) {

		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null && entity instanceof MessageEntity) {
							final MessageEntity messageEntity = (MessageEntity) entity;
							if (AbstractView.hasErrorMessage(messageEntity)) {
								updateListener.onViewResult(messageEntity, null);
							} else {
								Bundle args = new Bundle();
								args.putBoolean("fromPalace", true);
								showFamilyTreeFromCourt(args);
							}
						}
					}
				});
		profileAsyncService.cancelMarriage(personId);
	}

	public final void addToCourt(int personId) {
		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						// Here the reply is expected as a PendingEntity, not a MessageEntity;
						// hasErrorMessage is applied to it too, and a reply of any other type is
						// ignored.
						if (callback != null && entity instanceof PendingEntity) {
							final PendingEntity pendingEntity = (PendingEntity) entity;
							if (AbstractView.hasErrorMessage(pendingEntity)) {
								updateListener.onViewResult(pendingEntity, null);
							} else {
								Bundle args = new Bundle();
								args.putBoolean("fromPalace", true);
								showFamilyTreeFromCourt(args);
							}
						}
					}
				});
		profileAsyncService.addToCourt(personId);
	}

	/**
	 * Builds a ViewAndModel with a null model and calls controllerCallback at once, with no
	 * service call and no null guard; arg_from, personId and userName are the only inputs the
	 * search fragment gets from here.
	 */
	public final void searchPlayer(int personId, String userName) {
		Bundle args = new Bundle();
		args.putInt("arg_from", 3);
		args.putInt("personId", personId);
		args.putString("userName", userName);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<>(PlayerSearchFragment.class,
				null, args);
		controllerCallback.onViewAndModel(viewAndModel);
	}
}
