/*
 * Backs the attack step 2 screen: it opens player and alliance search, sends the assembled attack,
 * returns to the attack screen and opens missions lists. Navigation methods wrap a result, or null
 * for the search screens, in a ViewAndModel for callback. loadAttackStep2 checks the Bundle,
 * builds an AttackerArmy array and hands the send result to updateListener with the original
 * params. It reads the shared ARG_ keys from AttackController but takes its target from its own
 * int key, "selected_province_for_attack".
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;
import app.map.search.AllianceSearchFragment;
import app.map.search.PlayerSearchFragment;

public class AttackStep2Controller extends AbstractController {

	/**
	 * Method used to open search for players from the Attack step2 screen
	 * */
	public void openPlayersSearch(Bundle data) {
		// The caller's bundle gets arg_from 6 and is passed to the search view with no model; the
		// screen opens at once, without a service.
		data.putInt("arg_from", 6);

		ViewAndModel<MapSearchPlayersAndAlliancesEntity> vam = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayerSearchFragment.class, null, data);
		callback.onResult(vam);
	}

	/**
	 * Method used to open search for alliances from the Attack step2 screen
	 * */
	public void openAllianceSearch(Bundle data) {
		// Alliance search uses a different key, search_alliances_from, set to 2.
		data.putInt("search_alliances_from", 2);

		ViewAndModel<MapSearchPlayersAndAlliancesEntity> vam = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				AllianceSearchFragment.class, null, data);
		callback.onResult(vam);
	}

	public void loadAttackStep2(final Bundle params) {
		// The target comes as an int from selected_province_for_attack, not from the string
		// ARG_ATTACK_TARGET_ID; the holding type is read though not required, so it is 0 when
		// absent.
		if(!isBundleWithWrongParameters(params)) {
			int attackTargetId = params.getInt("selected_province_for_attack");
			int attackType = params.getInt(AttackController.ARG_ATTACK_HOLDING_TYPE);
			int attackType2 = params.getInt(AttackController.ARG_ATTACK_TYPE);
			int generalID = params.getInt(AttackController.ARG_ATTACK_GENERAL_ID);
			int selectedFormationID = params.getInt(AttackController.ARG_SELECTED_FORMATION_ID);
			String[] selectedUnitsArmyType = params
					.getStringArray(AttackController.ARG_SELECTED_UNITS_ARMY_TYPE);
			final int[] selectedUnitsArmyCount = params
					.getIntArray(AttackController.ARG_SELECTED_UNITS_ARMY_COUNT);
			AttackerArmy[] selectedUnitsArmy = new AttackerArmy[selectedUnitsArmyCount.length];
			// Index pairing as in AttackController, but through setters: counts {2,7} with types
			// {"A","B"} give (A,2) and (B,7); when the lengths differ, nothing is sent.
			if(selectedUnitsArmyType.length == selectedUnitsArmyCount.length) {
				for(int i=0;i<selectedUnitsArmy.length;i++) {
					int count = selectedUnitsArmyCount[i];
					String type = selectedUnitsArmyType[i];
					selectedUnitsArmy[i] = new AttackerArmy();
					selectedUnitsArmy[i].setCount(count);
					selectedUnitsArmy[i].setType(type);
				}
				AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						AttackStep2Controller.this.updateListener.updateReceived(model, params);
					}
				};
				
				AttackStep2AsyncService attackStep2AsyncService = AsyncServiceFactory.createAsyncService(
						AttackStep2AsyncService.class, abstractAsyncServiceCallback);
				attackStep2AsyncService.sendAttack(attackTargetId, attackType,
						attackType2, generalID, selectedFormationID,
						selectedUnitsArmy);
			}
		}
	}
	/**
	 * Stricter than AttackController's check: ARG_ATTACK_TYPE itself must be present, and a
	 * holding type alone does not pass; only key presence is tested.
	 */
	public static boolean isBundleWithWrongParameters(final Bundle params) {
		boolean result = !params.containsKey(AttackController.ARG_ATTACK_GENERAL_ID) ||
						!params.containsKey("selected_province_for_attack") ||
						!params.containsKey(AttackController.ARG_SELECTED_FORMATION_ID) || 
						!params.containsKey(AttackController.ARG_SELECTED_UNITS_ARMY_TYPE) ||
						!params.containsKey(AttackController.ARG_SELECTED_UNITS_ARMY_COUNT) ||
						!params.containsKey(AttackController.ARG_ATTACK_TYPE);
		
		return result;
	}
	/**
	 * Returns to the attack screen with a plain load, passing data as the view's arguments.
	 */
	public void loadAttack(final Bundle data) {
		AttackAsyncService service = AsyncServiceFactory
				.createAsyncService(AttackAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (AttackStep2Controller.this.callback != null) {
									AttackEntity model = (AttackEntity) result;
									ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
											AttackView.class, model, data);
									AttackStep2Controller.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}
	
	/**
	 * Writes arg_selected_tab 1 into bundle when the result arrives, only when callback is set, so
	 * the tab host opens on that tab.
	 */
	public void loadAllainceMissionsList(final Bundle bundle) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (AttackStep2Controller.this.callback != null) {
							bundle.putInt("arg_selected_tab", 1);
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
									MissionsTabHostView.class, result, bundle);
							AttackStep2Controller.this.callback.onResult(vam);
						}
					}
				});
		missionsService.loadAllianceMissions();
	}
	/**
	 * Passes bundle on unchanged, so the tab host uses whatever tab the caller set.
	 */
	public void loadPersonalMissionsList(final Bundle bundle) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (AttackStep2Controller.this.callback != null) {
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
									MissionsTabHostView.class, result, bundle);
							AttackStep2Controller.this.callback.onResult(vam);
						}
					}
				});
		missionsService.loadPersonalMissions();
	}
}
