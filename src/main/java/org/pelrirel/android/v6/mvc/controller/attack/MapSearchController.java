/*
 * Routes map-search actions: opening player or alliance search screens, sending an attack on a
 * selected province, and reopening the attack and missions screens. Search screens open at once
 * with a null model and a tag written into the caller's bundle. The other methods start one async
 * request and deliver its result either as a view-and-model pair or, for the attack, to
 * updateListener with the same bundle.
 */
package org.pelrirel.android.v6.mvc.controller.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import app.map.search.AllianceSearchFragment;
import app.map.search.PlayerSearchFragment;

public final class MapSearchController extends BaseController {

	/**
	 * Writes arg_from 6 into the caller's bundle and shows PlayerSearchFragment with no model and
	 * no service request.
	 */
	public final void showSearchPlayers(Bundle bundle) {
		bundle.putInt("arg_from", 6);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel =
				new ViewAndModel<>(PlayerSearchFragment.class, null, bundle);
		controllerCallback.onViewAndModel(viewAndModel);
	}

	/**
	 * Like showSearchPlayers, but tags the bundle with search_alliances_from 2 for
	 * AllianceSearchFragment.
	 */
	public final void showSearchAlliances(Bundle bundle) {
		bundle.putInt("search_alliances_from", 2);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel =
				new ViewAndModel<>(AllianceSearchFragment.class, null, bundle);
		controllerCallback.onViewAndModel(viewAndModel);
	}

	/**
	 * Returns silently when a required key is missing or unit types and counts differ in length,
	 * so the caller gets no signal that nothing was sent.
	 */
	public final void sendAttackFromSelection(Bundle bundle) {
		// Unlike the attack-screen checks, attack_type itself is required and the target is a
		// province id rather than attack_target_id; attack_holding_type is optional and read as 0
		// when absent.
		boolean paramsMissing = !(bundle.containsKey("attack_general_id")
				&& bundle.containsKey("selected_province_for_attack")
				&& bundle.containsKey("selected_formation_id")
				&& bundle.containsKey("selected_units_army_type")
				&& bundle.containsKey("selected_units_army_count")
				&& bundle.containsKey("attack_type"));
		if (paramsMissing) {
			return;
		}

		final Bundle params = bundle;
		final int selectedProvince = bundle.getInt("selected_province_for_attack");
		final int holdingType = bundle.getInt("attack_holding_type");
		final int attackType = bundle.getInt("attack_type");
		final int attackGeneralId = bundle.getInt("attack_general_id");
		final int formationId = bundle.getInt("selected_formation_id");
		final String[] unitsType = bundle.getStringArray("selected_units_army_type");
		final int[] unitsCount = bundle.getIntArray("selected_units_army_count");
		// Null when no items key is present, and passed on that way.
		int[] selectedItemTypes = bundle.getIntArray("bundle_key_imperial_items");
		AttackerArmy[] attackerArmy = new AttackerArmy[unitsCount.length];

		if (unitsType.length != unitsCount.length) {
			return;
		}

		// Pairs types and counts by index, e.g. {"a","b"} and {5,3} become a with 5 and b with 3.
		for (int i = 0; i < attackerArmy.length; i++) {
			int count = unitsCount[i];
			String type = unitsType[i];
			attackerArmy[i] = new AttackerArmy();
			attackerArmy[i].count = count;
			attackerArmy[i].type = type;
		}
		// No view is built; updateListener receives the reply with the original bundle.
		AttackStep2AsyncService step2Async = AsyncServiceFactory.createAsyncService(AttackStep2AsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				MapSearchController.this.updateListener.onViewResult(result, params);
			}
		});
		step2Async.sendAttack(selectedProvince, holdingType, attackType, attackGeneralId, formationId, attackerArmy, selectedItemTypes);
	}

	/**
	 * Plain load shown in AttackView with the bundle.
	 */
	public final void showAttack(Bundle bundle) {
		final Bundle params = bundle;
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<>(AttackView.class, (AttackEntity) result, params);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.load();
	}

	/**
	 * arg_selected_tab 1 is written into the caller's bundle only once the reply arrives.
	 */
	public final void showAllianceMissions(final Bundle bundle) {
		MissionsPersonalService mpService = AsyncServiceFactory.createAsyncService(
				MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							bundle.putInt("arg_selected_tab", 1);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
									MissionsView.class, result, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		mpService.loadAllianceMissions();
	}

	/**
	 * Personal missions keep whatever arg_selected_tab the bundle already carries.
	 */
	public final void showPersonalMissions(final Bundle bundle) {
		MissionsPersonalService mpService = AsyncServiceFactory.createAsyncService(
				MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
									MissionsView.class, result, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		mpService.loadPersonalMissions();
	}
}
