/*
 * Loads the attack screen and opens great-person profiles, building on GreatPersonController.
 * loadAttack starts a plain load and, if callback is still set, shows the AttackEntity in
 * AttackView with the caller's data. loadPersonProfile tags the inherited params with
 * AttackController.ARG_FROM_ATTACK_STEP_2 before the inherited profile load runs.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public class AttackGeneralController extends GreatPersonController {

	public AttackGeneralController() {
		super();
	}

	public void loadAttack(final Bundle data) {
		AttackAsyncService service = AsyncServiceFactory
				.createAsyncService(AttackAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (AttackGeneralController.this.callback != null) {
									AttackEntity model = (AttackEntity) result;
									ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
											AttackView.class, model, data);
									AttackGeneralController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}

	/**
	 * The flag is set on the shared params before super runs, so the inherited load sees it; it is
	 * not cleared here.
	 */
	@Override
	public void loadPersonProfile(int greatPerson, boolean isPendingToCourt,
			boolean anyRelevantFactorsForHire, boolean isAlive) {
		params.putBoolean(AttackController.ARG_FROM_ATTACK_STEP_2, true);
		super.loadPersonProfile(greatPerson, isPendingToCourt,
				anyRelevantFactorsForHire, isAlive);
	}
}
