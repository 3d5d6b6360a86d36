/*
 * Adds family tree and court actions on top of the great person profile controller. Each action
 * sends one ProfileAsyncService or FamilyTreeAsyncService request and, when the answer comes,
 * either shows a view through callback or starts a second request. For assassination, leaving
 * court, cancelling a marriage and adding to court, an error answer goes to updateListener. A
 * successful answer triggers a family tree fetch that ends in EmperorFragment, with a flag in the
 * Bundle telling that view why it was opened. openCourtView and openPlayersSearch deliver a view
 * directly without a request, unless the court data is missing.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.CourtView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;
import app.map.search.PlayerSearchFragment;

public class ProfileTabViewController extends GreatPersonController {

	/**
	 * bundle may be null; openCourtView passes null. The fetched EmperorEntity is shown in
	 * EmperorFragment with the bundle as given. This is the same path as openEmperorView; only the
	 * callers' bundles differ.
	 */
	public void loadFamilyTree(Bundle bundle) {
		FamilyTreeAsyncService familyTreeService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(final E result) {
						if (ProfileTabViewController.this.callback != null) {
							EmperorEntity entity = ((EmperorEntity) result);
							ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(
									EmperorFragment.class, entity, bundle);
							ProfileTabViewController.this.callback.onResult(viewAndModel);
						}
					}

				});
		familyTreeService.loadFamilyTree();
	}

	/**
	 * On success the family tree is reloaded with closeEmperorView set to true. Answers that are
	 * not a MessageEntity are ignored, with no view and no error report.
	 */
	public void assasinateEmperor(int personId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(final E result) {
						if (ProfileTabViewController.this.callback != null) {
							if (result instanceof MessageEntity) {
								MessageEntity entity = (MessageEntity) result;
								// An error message goes to updateListener with a null second
								// argument and no view change. Only a message without an error
								// triggers the reload.
								if (AbstractView.hasErrorMessage(entity)) {
									ProfileTabViewController.this.updateListener.updateReceived(entity, null);
								} else {
									Bundle bundle = new Bundle();
									bundle.putBoolean("closeEmperorView", true);
									loadFamilyTree(bundle);
								}
							}
						}
					}

				});
		service.assassinateEmperor(personId);
	}

	/**
	 * Uses the ViewAndModel constructor without a Bundle, so unlike loadPersonProfile the profile
	 * view gets none of the params keys.
	 */
	public void makeHeir(int personId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(final E result) {
						if (ProfileTabViewController.this.callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									GreatPersonProfileView.class, result);
							ProfileTabViewController.this.callback.onResult(viewAndModel);
						}
					}

				});
		service.makeHeir(personId);
	}

	/**
	 * Fetches the family tree and shows EmperorFragment with the given bundle. The leave, cancel and
	 * add-to-court actions return here with fromPalace set.
	 */
	public void openEmperorView(final Bundle bundle) {
		FamilyTreeAsyncService familyTreeService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(final E result) {
						if (ProfileTabViewController.this.callback != null) {
							EmperorEntity entity = ((EmperorEntity) result);
							ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(
									EmperorFragment.class, entity, bundle);
							ProfileTabViewController.this.callback.onResult(viewAndModel);
						}
					}

				});
		familyTreeService.loadFamilyTree();
	}

	public void openCourtView(CourtEntity entity) {
		// A CourtEntity without a member list cannot fill CourtView, so the family tree is fetched
		// instead and EmperorFragment is shown with a null bundle. entity itself must not be null.
		// Unlike the async paths, callback is called here with no null check, so it must be set.
		if (entity.getCourtMembers() == null) {
			loadFamilyTree(null);
		} else {
			ViewAndModel<CourtEntity> viewAndModel = new ViewAndModel<CourtEntity>(CourtView.class, entity);
			callback.onResult(viewAndModel);
		}
	}

	public void leaveCourt(int personId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(final E result) {
						// Runs only if callback is still set, even though the error branch reports
						// through updateListener, not callback.
						if (ProfileTabViewController.this.callback != null) {
							// Same handling as assassination, except that on success EmperorFragment
							// opens with fromPalace instead of the family tree being reloaded.
							if (result instanceof MessageEntity) {
								MessageEntity entity = (MessageEntity) result;
								if (AbstractView.hasErrorMessage(entity)) {
									ProfileTabViewController.this.updateListener.updateReceived(entity, null);
								} else {
									final Bundle bundle = new Bundle();
									bundle.putBoolean("fromPalace", true);
									openEmperorView(bundle);
								}
							}
						}
					}

				});
		service.leaveCourt(personId);
	}

	public void cancelMarriage(int personId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(final E result) {
						if (ProfileTabViewController.this.callback != null) {
							// Same handling as leaveCourt: errors go to updateListener, success
							// reopens EmperorFragment with fromPalace.
							if (result instanceof MessageEntity) {
								MessageEntity entity = (MessageEntity) result;
								if (AbstractView.hasErrorMessage(entity)) {
									ProfileTabViewController.this.updateListener.updateReceived(entity, null);
								} else {
									final Bundle bundle = new Bundle();
									bundle.putBoolean("fromPalace", true);
									openEmperorView(bundle);
								}
							}
						}
					}

				});
		service.cancelMarriage(personId);
	}

	public void addToCourt(int personId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(final E result) {
						if (ProfileTabViewController.this.callback != null) {
							// addToCourt expects a PendingEntity rather than a MessageEntity; any
							// other answer type is ignored.
							if (result instanceof PendingEntity) {
								PendingEntity entity = (PendingEntity) result;
								if (AbstractView.hasErrorMessage(entity)) {
									// The raw result, already known to be a PendingEntity, is
									// reported, matching the other error branches, which pass the
									// cast entity.
									ProfileTabViewController.this.updateListener.updateReceived(result, null);
								} else {
									Bundle bundle = new Bundle();
									bundle.putBoolean("fromPalace", true);
									openEmperorView(bundle);
								}
							}
						}
					}

				});
		service.addToCourt(personId);
	}

	/**
	 * Opens PlayerSearchFragment immediately with a null model; the fragment gets only the bundle.
	 * It carries arg_from as 3, the person id and the nickname as userName.
	 */
	public void openPlayersSearch(int personId, String nickname) {
		Bundle bundle = new Bundle();
		bundle.putInt("arg_from", 3);
		bundle.putInt("personId", personId);
		bundle.putString("userName", nickname);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayerSearchFragment.class, null, bundle);
		callback.onResult(viewAndModel);
	}
}
