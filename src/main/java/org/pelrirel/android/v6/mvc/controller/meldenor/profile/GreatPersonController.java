/*
 * Requests a great person's profile, removes a general or governor from defense, or reloads the
 * attack general screen, and turns each server answer into a screen change. Every action builds a
 * service through AsyncServiceFactory with an anonymous callback, then calls one request method on
 * it. When the result arrives, the callback pairs it with a target view class and a Bundle in a
 * ViewAndModel and hands it to the controller's callback. If that callback is null at that moment,
 * the result is dropped. The params Bundle is shared by all profile loads on one controller
 * instance.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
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

public abstract class GreatPersonController extends AbstractController {

	/**
	 * One Bundle per controller, reused by every loadPersonProfile answer. Each answer overwrites
	 * the same keys and passes this same object to the profile view, so a later load changes the
	 * arguments an earlier view was given.
	 */
	protected Bundle params = new Bundle();

	public void loadPersonProfile(final int personId, final boolean isPendingToCourt, final boolean isBaby,
			final boolean isAlive) {
		// The callback is bound when the service is created, before any request method runs, so it
		// is in place before a result can come back.
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Checked when the answer arrives, not when the request starts, so an
						// answer that comes after callback became null is discarded.
						if (GreatPersonController.this.callback != null) {
							// The arguments are stored only on a result, so the profile view gets
							// the exact flags that produced this request, plus
							// dont_go_to_top_of_screen set to true.
							GreatPersonController.this.params.putInt("personId", personId);
							GreatPersonController.this.params.putBoolean("isPendingToCourt", isPendingToCourt);
							GreatPersonController.this.params.putBoolean("isBaby", isBaby);
							GreatPersonController.this.params.putBoolean("isAlive", isAlive);
							GreatPersonController.this.params.putBoolean("dont_go_to_top_of_screen", true);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									GreatPersonProfileView.class, result, GreatPersonController.this.params);
							GreatPersonController.this.callback.onResult(viewAndModel);
						}
					}
				});
		// Pending-to-court persons use a separate request, but both answers open
		// GreatPersonProfileView.
		if (isPendingToCourt) {
			service.loadPendingToCourtPersonProfile(personId);
		} else {
			service.loadProfile(personId);
		}
	}

	/**
	 * Both branches get a fresh Bundle with dont_go_to_top_of_screen set to true. isGeneral true
	 * removes a general from defense and shows GeneralsInDefenseView; false removes a governor and
	 * shows GovernorsView.
	 */
	public void onPersonStopPressed(int holdingId, int personId, boolean isGeneral) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("dont_go_to_top_of_screen", true);

		if (isGeneral) {
			onGeneralStopPressed(holdingId, personId, bundle);

		} else {
			onGovernorStopPressed(holdingId, personId, bundle);
		}
	}

	private void onGeneralStopPressed(int holdingId, int personId, Bundle bundle) {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory.createAsyncService(
				GeneralsGovernorsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (GreatPersonController.this.callback != null) {
							// The cast assumes removeGeneralInDefense answers with a
							// GeneralsInDefenseEntity; any other type throws ClassCastException
							// inside the callback.
							GeneralsInDefenseEntity entity = ((GeneralsInDefenseEntity) result);
							ViewAndModel<GeneralsInDefenseEntity> viewAndModel = new ViewAndModel<GeneralsInDefenseEntity>(
									GeneralsInDefenseView.class, entity, bundle);
							GreatPersonController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.removeGeneralInDefense(holdingId, personId);
	}

	private void onGovernorStopPressed(int holdingId, int personId, Bundle bundle) {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory.createAsyncService(
				GeneralsGovernorsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (GreatPersonController.this.callback != null) {
							// The cast assumes removeGovernor answers with a GovernorsEntity, the
							// refreshed list shown in GovernorsView.
							GovernorsEntity entity = ((GovernorsEntity) result);
							ViewAndModel<GovernorsEntity> viewAndModel = new ViewAndModel<GovernorsEntity>(
									GovernorsView.class, entity, bundle);
							GreatPersonController.this.callback.onResult(viewAndModel);

						}
					}
				});
		service.removeGovernor(holdingId, personId);
	}

	/**
	 * The caller's bundle passes through unchanged to AttackGeneralView. load takes no person or
	 * holding arguments.
	 */
	public void onReloadAttackGeneral(final Bundle bundle) {
		AttackGeneralAsyncService service = AsyncServiceFactory.createAsyncService(AttackGeneralAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (GreatPersonController.this.callback != null) {
							AttackGeneralEntity entity = ((AttackGeneralEntity) result);
							ViewAndModel<AttackGeneralEntity> viewAndModel = new ViewAndModel<AttackGeneralEntity>(
									AttackGeneralView.class, entity, bundle);
							GreatPersonController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}
}
