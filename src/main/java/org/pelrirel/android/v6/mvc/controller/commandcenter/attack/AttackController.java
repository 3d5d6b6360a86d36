/*
 * Drives the attack flow: it loads and pages the attack screen, builds an attacking army from
 * Bundle arguments and sends it to the attack or step 2 services. It also opens related screens
 * such as aggressors, the command center and the missions lists. Bundles are the shared state: the
 * ARG_ keys defined here are read by other controllers, and the Bundle given to a method is
 * usually passed on, sometimes after being changed, to the view that shows the result. Screen
 * loads deliver results through callback in a ViewAndModel, while loadAttack and loadAttack6058
 * pass the raw result and the original params to updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.aggressors.AggressorsAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class AttackController extends GreatPersonController {

	public AttackController() {
		super();
	}

	/**
	 * Bundle keys, also used by AggressorsController and AttackStep2Controller, naming attack
	 * arguments; changing a string value breaks any bundle written with the old one.
	 */
	public static final String ARG_FROM_ATTACK_STEP_2 = "from_attack_step_2";
	public static final String ARG_ATTACK_GENERAL_ID = "attack_general_id";
	public static final String ARG_ATTACK_HOLDING_TYPE = "attack_holding_type";
	public static final String ARG_ATTACK_TYPE = "attack_type";
	public static final String ARG_SELECTED_FORMATION_ID = "selected_formation_id";
	public static final String ARG_FROM_GLOBAL_MAP = "attack_from_global_map";
	public static final String ARG_FROM_AGGRESSORS = "from_aggressors";
	public static final String ARG_ATTACK_TARGET_ID = "attack_target_id";
	public static final String ARG_SELECTED_UNITS_ARMY_TYPE = "selected_units_army_type";
	public static final String ARG_SELECTED_UNITS_ARMY_COUNT = "selected_units_army_count";
	
	public static final String ARG_RESET_ATTACK = "reset_attack";
	/**
	 * The stored string is "go_to_aggressors", not the constant's name; AggressorsController sets
	 * it true when it opens the attack view.
	 */
	public static final String ARG_FROM_AGGRESSORS_NOT_FROM_ATTACK = "go_to_aggressors";
	
	/**
	 * Marks the inherited params bundle with ARG_FROM_ATTACK_STEP_2 before delegating, so the
	 * profile load started from here carries that flag.
	 */
	@Override
	public void loadPersonProfile(int greatPerson, boolean isPendingToCourt,
			boolean anyRelevantFactorsForHire, boolean isAlive) {
		params.putBoolean(ARG_FROM_ATTACK_STEP_2, true);
		super.loadPersonProfile(greatPerson, isPendingToCourt,
				anyRelevantFactorsForHire, isAlive);
	}

	/**
	 * Paging removes the step 2 marker and sets ARG_RESET_ATTACK on the caller's own Bundle, which
	 * is then handed to the attack view with the next result.
	 */
	@Override
	public void nextProvince(Bundle args) {
		args.putBoolean(ARG_RESET_ATTACK, true);
		args.remove(ARG_FROM_ATTACK_STEP_2);
		AttackAsyncService service = getAttackAsyncService(args);
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle args) {
		// Same bundle changes as nextProvince in the other order; the order does not matter since
		// the two keys differ.
		args.remove(ARG_FROM_ATTACK_STEP_2);
		args.putBoolean(ARG_RESET_ATTACK, true);
		AttackAsyncService service = getAttackAsyncService(args);
		service.loadPrevious("prev");
	}

	/**
	 * Builds an attack service whose result is cast to AttackEntity and shown in AttackView with
	 * params. The request is not started here, so each caller picks load, loadNext or
	 * loadPrevious. params is captured by reference, so changes made to it before the result
	 * arrives reach the view.
	 */
	protected AttackAsyncService getAttackAsyncService(final Bundle params) {
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(
				AttackAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (AttackController.this.callback != null) {
							AttackEntity model = (AttackEntity) result;
							ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
									AttackView.class, model, params);
							AttackController.this.callback.onResult(viewAndModel);
						}
					}
				});
		return service;
	}

	/**
	 * Opens the aggressors list; no Bundle is attached to the view.
	 */
	public void loadAggressors() {
		AggressorsAsyncService service = AsyncServiceFactory
				.createAsyncService(AggressorsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (AttackController.this.callback != null) {

									ViewAndModel<AggressorsEntity> vam = new ViewAndModel<AggressorsEntity>(
											AggressorsView.class,
											(AggressorsEntity) result);
									AttackController.this.callback.onResult(vam);
								}
							}

						});
		service.loadAggressors();
	}

	/**
	 * Reloads the current attack screen and gives args to the view as they are.
	 */
	public void reload(Bundle args) {
		AttackAsyncService service = getAttackAsyncService(args);
		service.load();

	}
	
	/**
	 * Opens step 2 at once with an empty AttackStep2Entity and the caller's data; no service is
	 * called, so the view gets no loaded model.
	 */
	public void openAttackStep2(Bundle data) {
		ViewAndModel<AttackStep2Entity> vam = new ViewAndModel<AttackStep2Entity>(
				AttackStep2View.class, new AttackStep2Entity(), data);
		callback.onResult(vam);
	}
	
	/** Loads and opens the command center. */
	public void openCommandCenter() {
		CommandCenterAsyncService commandCenterAsyncService = AsyncServiceFactory
				.createAsyncService(CommandCenterAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (AttackController.this.callback != null) {
									ViewAndModel<CommandCenterEntity> vam = new ViewAndModel<CommandCenterEntity>(
											CommandCenterFragment.class,
											(CommandCenterEntity) result);
									AttackController.this.callback.onResult(vam);
								}
							}
						});
		commandCenterAsyncService.load();
	}

	/* 
	 * Sends a premade army to attack step 2 when the bundle holds all needed attack parameters.
	 */
	public void openAttackStep2FromGlobalMapOrEspionage(final Bundle params) {
		// Requires the target, general, map flag and both army arrays, plus any one of
		// ARG_ATTACK_TYPE, ARG_ATTACK_HOLDING_TYPE or ARG_FROM_AGGRESSORS; if any of these is
		// missing the method does nothing.
		if (params.containsKey(ARG_ATTACK_TARGET_ID) && params.containsKey(ARG_ATTACK_GENERAL_ID)&&
				params.containsKey(ARG_FROM_GLOBAL_MAP)&& params.containsKey(ARG_SELECTED_UNITS_ARMY_TYPE) &&
				params.containsKey(ARG_SELECTED_UNITS_ARMY_COUNT) && 
				(params.containsKey(ARG_ATTACK_TYPE) || params.containsKey(ARG_ATTACK_HOLDING_TYPE) || params.containsKey(ARG_FROM_AGGRESSORS))) {
			String attackTargetId = params.getString(ARG_ATTACK_TARGET_ID);
			int destination = params.getInt(ARG_ATTACK_GENERAL_ID);
			int attackType;
			
			// Holding type wins over attack type when both are set; if only ARG_FROM_AGGRESSORS
			// passed the check, getInt on the absent ARG_ATTACK_TYPE returns Bundle's default 0.
			if(params.containsKey(ARG_ATTACK_HOLDING_TYPE)) {
				attackType = params.getInt(ARG_ATTACK_HOLDING_TYPE);
			} else {
				attackType = params.getInt(ARG_ATTACK_TYPE);
			}
			boolean fromMap = params.getBoolean(ARG_FROM_GLOBAL_MAP);
			String[] selectedUnitsArmyType = params.getStringArray(ARG_SELECTED_UNITS_ARMY_TYPE);
			final int[] selectedUnitsArmyCount = params.getIntArray(ARG_SELECTED_UNITS_ARMY_COUNT);
			AttackerArmy[] selectedUnitsArmy = new AttackerArmy[selectedUnitsArmyCount.length];
			// Types and counts are paired by index: types {"A","B"} with counts {5,3} give two
			// AttackerArmy entries, (A,5) and (B,3). If the lengths differ, the loop is skipped
			// and no request is sent.
			if(selectedUnitsArmyType.length == selectedUnitsArmyCount.length) {
				for(int i=0;i<selectedUnitsArmy.length;i++) {
					int count = selectedUnitsArmyCount[i];
					String type = selectedUnitsArmyType[i];
					selectedUnitsArmy[i] = new AttackerArmy();
					selectedUnitsArmy[i].count = count;
					selectedUnitsArmy[i].type = type;
				}
				
				AttackStep2AsyncService service = AsyncServiceFactory.createAsyncService(AttackStep2AsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (AttackController.this.callback != null) {
							AttackStep2Entity entity = (AttackStep2Entity) result;
							ViewAndModel<AttackStep2Entity> viewAndModel = new ViewAndModel<AttackStep2Entity>(
									AttackStep2View.class, entity, params);
							AttackController.this.callback.onResult(viewAndModel);
						}
					}
				});
				
				// On the aggressors path the target id must be numeric and is sent as an int, e.g.
				// "42" becomes 42; a value like "x42" logs the exception and returns without any
				// request. Other paths send the target string untouched.
				if(params.containsKey(ARG_FROM_AGGRESSORS)) {
					int attackTargetID= 0;
					try {
						attackTargetID = Integer.parseInt(attackTargetId);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						return;
					}
					service.loadAttackStep2(attackTargetID, destination, attackType,
							fromMap, selectedUnitsArmy);
				} else {
					service.loadAttackStep2WithTarget(attackTargetId, destination, attackType,
							fromMap, selectedUnitsArmy);
				}
			}
		}
	}
	
	/**
	 * Uses the same validation and army building as loadAttack6058; only the service call differs
	 * (turnIntoDormelix here, attack there).
	 */
	public void loadAttack(final Bundle params) {
		// Runs only when isBundleWithWrongParameters is false; both type keys are read, and
		// whichever one is absent reads as 0.
		if(!isBundleWithWrongParameters(params)) {
			String attackTargetId = params.getString(ARG_ATTACK_TARGET_ID);
			int attackType = params.getInt(ARG_ATTACK_HOLDING_TYPE);
			int attackType2 = params.getInt(ARG_ATTACK_TYPE);
			int generalID = params.getInt(ARG_ATTACK_GENERAL_ID);
			int selectedFormationID = params.getInt(ARG_SELECTED_FORMATION_ID);
			String[] selectedUnitsArmyType = params
					.getStringArray(ARG_SELECTED_UNITS_ARMY_TYPE);
			final int[] selectedUnitsArmyCount = params
					.getIntArray(ARG_SELECTED_UNITS_ARMY_COUNT);
			AttackerArmy[] selectedUnitsArmy = new AttackerArmy[selectedUnitsArmyCount.length];
			// Same index pairing as above; when the array lengths differ, the request is skipped
			// without notice.
			if(selectedUnitsArmyType.length == selectedUnitsArmyCount.length) {
				for(int i=0;i<selectedUnitsArmy.length;i++) {
					int count = selectedUnitsArmyCount[i];
					String type = selectedUnitsArmyType[i];
					selectedUnitsArmy[i] = new AttackerArmy();
					selectedUnitsArmy[i].count = count;
					selectedUnitsArmy[i].type = type;
				}
				AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						AttackController.this.updateListener.updateReceived(model, params);
					}
				};
				
				AttackAsyncService attackAsyncService = AsyncServiceFactory.createAsyncService(
						AttackAsyncService.class, abstractAsyncServiceCallback);
				attackAsyncService.turnIntoDormelix(attackTargetId, attackType,
						attackType2, generalID, selectedFormationID,
						selectedUnitsArmy);
			}
		}
	}

	/**
	 * Returns true when any of the general, target, formation, army type or army count keys is
	 * missing, or when neither ARG_ATTACK_TYPE nor ARG_ATTACK_HOLDING_TYPE is present. Example:
	 * all five keys plus only ARG_ATTACK_HOLDING_TYPE gives false. Only key presence is checked,
	 * not value types or array lengths.
	 */
	public static boolean isBundleWithWrongParameters(final Bundle params) {
		boolean result = !params.containsKey(ARG_ATTACK_GENERAL_ID) ||
						!params.containsKey(ARG_ATTACK_TARGET_ID) ||
						!params.containsKey(ARG_SELECTED_FORMATION_ID) || 
						!params.containsKey(ARG_SELECTED_UNITS_ARMY_TYPE) ||
						!params.containsKey(ARG_SELECTED_UNITS_ARMY_COUNT) ||
						!(params.containsKey(ARG_ATTACK_TYPE) || params.containsKey(ARG_ATTACK_HOLDING_TYPE));
		
		return result;
	}
	
	public void loadAttack6058(final Bundle params) {
		if(!isBundleWithWrongParameters(params)) {
			String attackTargetId = params.getString(ARG_ATTACK_TARGET_ID);
			int attackType = params.getInt(ARG_ATTACK_HOLDING_TYPE);
			int attackType2 = params.getInt(ARG_ATTACK_TYPE);
			int generalID = params.getInt(ARG_ATTACK_GENERAL_ID);
			int selectedFormationID = params.getInt(ARG_SELECTED_FORMATION_ID);
			String[] selectedUnitsArmyType = params
					.getStringArray(ARG_SELECTED_UNITS_ARMY_TYPE);
			final int[] selectedUnitsArmyCount = params
					.getIntArray(ARG_SELECTED_UNITS_ARMY_COUNT);
			AttackerArmy[] selectedUnitsArmy = new AttackerArmy[selectedUnitsArmyCount.length];
			if(selectedUnitsArmyType.length == selectedUnitsArmyCount.length) {
				for(int i=0;i<selectedUnitsArmy.length;i++) {
					int count = selectedUnitsArmyCount[i];
					String type = selectedUnitsArmyType[i];
					selectedUnitsArmy[i] = new AttackerArmy();
					selectedUnitsArmy[i].count = count;
					selectedUnitsArmy[i].type = type;
				}
				AbstractAsyncServiceCallback abstractAsyncServiceCallback = new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E model) {
						AttackController.this.updateListener.updateReceived(model, params);
					}
				};
				
				AttackAsyncService attackAsyncService = AsyncServiceFactory.createAsyncService(
						AttackAsyncService.class, abstractAsyncServiceCallback);
				// Same inputs as loadAttack, sent through attack instead of turnIntoDormelix.
				attackAsyncService.attack(attackTargetId, attackType,
						attackType2, generalID, selectedFormationID,
						selectedUnitsArmy);
			}
		}
	}
	
	/**
	 * Opens the missions tab host on the alliance tab: arg_selected_tab 1 is written into the
	 * caller's bundle only once the result arrives and callback is set.
	 */
	public void loadAllainceMissionsList(final Bundle bundle) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (AttackController.this.callback != null) {
							bundle.putInt("arg_selected_tab", 1);
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
									MissionsTabHostView.class, result, bundle);
							AttackController.this.callback.onResult(vam);
						}
					}
				});
		missionsService.loadAllianceMissions();
	}
	/**
	 * Same as loadAllainceMissionsList, but leaves arg_selected_tab as the caller set it, or
	 * absent.
	 */
	public void loadPersonalMissionsList(final Bundle bundle) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (AttackController.this.callback != null) {
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
									MissionsTabHostView.class, result, bundle);
							AttackController.this.callback.onResult(vam);
						}
					}
				});
		missionsService.loadPersonalMissions();
	}
	
	/**
	 * Asks the service for the attack screen with the general id from data, which is 0 if the key
	 * is absent, and shows it with data as the view's arguments.
	 */
	public void reloadAttackWithNewGeneral(final Bundle data) {
		
		int id = data.getInt(ARG_ATTACK_GENERAL_ID);
		AttackAsyncService service = AsyncServiceFactory
				.createAsyncService(AttackAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (AttackController.this.callback != null) {
									AttackEntity model = (AttackEntity) result;
									ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
											AttackView.class, model, data);
									AttackController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.loadNewGeneral(id);
	}
}
