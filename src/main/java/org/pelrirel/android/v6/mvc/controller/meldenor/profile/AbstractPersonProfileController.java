/*
 * Backs the person-profile and general/governor screens. Each public method creates a fresh async
 * service through AsyncServiceFactory, attaches an anonymous callback that wraps
 * controllerCallback, and fires one request. When the reply arrives, the callback packs the
 * entity, a target view class and a Bundle into a ViewAndModel and hands it on, or does nothing if
 * its callback is null. Caller bundles are captured and passed through unchanged, except in
 * showPersonProfile, which writes into the shared profileParams field.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackGeneralAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackGeneralView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GovernorsView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;

public abstract class AbstractPersonProfileController extends BaseController {
	/**
	 * Sends one of two profile requests and opens GreatPersonProfileView with the reply. The four
	 * arguments are written into profileParams only when the result arrives, not at call time, so
	 * keys set there earlier stay in the bundle unless overwritten here.
	 */
	public void showPersonProfile(final int personId, final boolean isPendingToCourt,
	                              final boolean isBaby, final boolean isAlive) {
		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							profileParams.putInt("personId", personId);
							profileParams.putBoolean("isPendingToCourt", isPendingToCourt);
							profileParams.putBoolean("isBaby", isBaby);
							profileParams.putBoolean("isAlive", isAlive);
							profileParams.putBoolean("dont_go_to_top_of_screen", true);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(GreatPersonProfileView.class,
									entity, profileParams);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});

		// isPendingToCourt both chooses the request and is handed to the view; e.g. true calls
		// loadPendingToCourtPersonProfile(personId), and isPendingToCourt=true is stored beside
		// personId.
		if (isPendingToCourt) {
			profileAsyncService.loadPendingToCourtPersonProfile(personId);
		} else {
			profileAsyncService.loadProfile(personId);
		}
	}

	/**
	 * The reply is cast to GeneralsInDefenseEntity and shown in GeneralsInDefenseView with the
	 * caller's params, so the service must deliver that type or the cast fails.
	 */
	public void removeGeneralInDefense(int holdingId, int personId, final Bundle params) {
		GeneralsGovernorsAsyncService castleGeneralsAsyncService = AsyncServiceFactory.createAsyncService(
				GeneralsGovernorsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<GeneralsInDefenseEntity> viewAndModel = new ViewAndModel<>(
									GeneralsInDefenseView.class, (GeneralsInDefenseEntity) entity, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		castleGeneralsAsyncService.removeGeneralInDefense(holdingId, personId);
	}

	/**
	 * Same flow as removeGeneralInDefense but for governors; the result lands in GovernorsView,
	 * the same view loadGovernorsWithParams opens.
	 */
	public void removeGovernor(int holdingId, int personId, final Bundle args) {
		GeneralsGovernorsAsyncService castleGeneralsAsyncService = AsyncServiceFactory.createAsyncService(
				GeneralsGovernorsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<GovernorsEntity> viewAndModel = new ViewAndModel<>(GovernorsView.class,
									(GovernorsEntity) entity, args);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		castleGeneralsAsyncService.removeGovernor(holdingId, personId);
	}

	/**
	 * Final, unlike the two remove methods, so subclasses cannot change it; loadGovernors takes no
	 * arguments, so any context for the view must travel in args.
	 */
	public final void loadGovernorsWithParams(final Bundle args) {
		GeneralsGovernorsAsyncService defenseCastleGovernorsService = AsyncServiceFactory.createAsyncService(
				GeneralsGovernorsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<GovernorsEntity> viewAndModel = new ViewAndModel<>(GovernorsView.class,
									(GovernorsEntity) entity, args);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		defenseCastleGovernorsService.loadGovernors();
	}

	public final void loadAttackGeneral(final Bundle args) {
		AttackGeneralAsyncService service = AsyncServiceFactory.createAsyncService(
				AttackGeneralAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<AttackGeneralEntity> viewAndModel = new ViewAndModel<>(
									AttackGeneralView.class, (AttackGeneralEntity) entity, args);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.load();
	}

	/**
	 * Public and mutable: anything put here before a profile reply arrives goes to
	 * GreatPersonProfileView with it, and since this one field is passed to every ViewAndModel
	 * built by showPersonProfile, keys persist across calls on the same controller.
	 */
	public Bundle profileParams = new Bundle();
}
