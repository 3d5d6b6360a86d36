/*
 * Turns bundles of attack parameters into requests on async services and routes each result to a
 * screen. Most methods build a service with an anonymous callback. Once a result arrives and the
 * controller's callback is still set, that callback wraps the result in a ViewAndModel pairing a
 * view class with the entity and, where given, the caller's bundle. The attack, step-2, dormelix
 * and missions paths capture the caller's Bundle object itself, so any key written into it before
 * the view reads it is visible there. sendAttack and submitDormelix report instead through the
 * inherited updateListener. The step-2 and submit methods return false without any request when
 * required keys are missing or the unit arrays differ in length.
 */
package org.pelrirel.android.v6.mvc.controller.attack;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.aggressors.AggressorsAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import org.pelrirel.android.v6.mvc.view.inventory.ShopFragment;

/**
 * Drives the attack flow: the attack screen, step 2, sending an attack or turning a target into a
 * dormelix, and side screens such as aggressors, missions and the shop. It extends the
 * person-profile controller so profiles opened from here get marked.
 */
public final class AttackFlowController extends AbstractPersonProfileController {

	@Override
	public final void showPersonProfile(int personId, boolean isPendingOnCourt, boolean isBaby, boolean isAlive) {
		// The flag goes into the inherited profileParams before the superclass call, so it is
		// already set when that call runs.
		profileParams.putBoolean("from_attack_step_2", true);
		super.showPersonProfile(personId, isPendingOnCourt, isBaby, isAlive);
	}

	@Override
	public final void init(Bundle bundle) {
		// The bundle passed here is also the one handed to the attack view with the result, so the
		// view receives reset_attack as true and no from_attack_step_2 key.
		bundle.putBoolean("reset_attack", true);
		bundle.remove("from_attack_step_2");
		AttackAsyncService attackService = createAttackService(bundle);
		// init asks for the next page, while refresh below sets up the same bundle and asks for
		// the previous one with "prev".
		attackService.loadNext();

	}
	@Override
	public final void refresh(Bundle bundle) {
		bundle.remove("from_attack_step_2");
		bundle.putBoolean("reset_attack", true);
		AttackAsyncService attackService = createAttackService(bundle);
		attackService.loadPrevious("prev");
	}

	public final void showAggressors() {
		// The result is dropped when callback is null, which is the same guard used by every
		// view-producing callback in this class.
		AsyncServiceFactory.createAsyncService(AggressorsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<AggressorsEntity> viewAndModel = new ViewAndModel<AggressorsEntity>(
							AggressorsView.class, (AggressorsEntity) result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		}).loadAggressors();
	}

	public final void reloadAttack(Bundle bundle) {
		// Unlike init and refresh, the bundle is passed through untouched, so any reset_attack or
		// from_attack_step_2 keys already in it reach the view as they are.
		AttackAsyncService attackService = createAttackService(bundle);
		attackService.load();
	}

	public final void showAttackStep2(Bundle bundle) {
		// No service call is made: an empty AttackStep2Entity is shown at once with the caller's
		// bundle.
		ViewAndModel<AttackStep2Entity> viewAndModel = new ViewAndModel<AttackStep2Entity>(
				AttackStep2View.class, new AttackStep2Entity(), bundle);
		controllerCallback.onViewAndModel(viewAndModel);
	}

	private AttackAsyncService createAttackService(final Bundle params ) {
		// Shared by init, refresh and reloadAttack; each call makes a fresh service whose callback
		// keeps the given params and attaches them to the AttackView result.
		return AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(AttackView.class, (AttackEntity) result, params);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
	}

	public final void showCommandCenter() {
		AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, new AbstractAsyncServiceCallback(
				controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {

					ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel<CommandCenterEntity>(
							CommandCenterFragment.class,
							(CommandCenterEntity) result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		}).load();
	}

	public final boolean startAttackStep2(Bundle bundle) {
		// Besides the five fixed keys, at least one of attack_type, attack_holding_type or
		// from_aggressors must be present; with none of them the method returns false and nothing
		// is loaded.
		if (bundle.containsKey("attack_target_id")
				&& bundle.containsKey("attack_general_id")
				&& bundle.containsKey("attack_from_global_map")
				&& bundle.containsKey("selected_units_army_type")
				&& bundle.containsKey("selected_units_army_count")
				&& (bundle.containsKey("attack_type")
				|| bundle.containsKey("attack_holding_type")
				|| bundle.containsKey("from_aggressors"))) {
			String userId = bundle.getString("attack_target_id");
			int army = bundle.getInt("attack_general_id");
			int holdingType;
			// attack_holding_type wins when both are present, e.g. holding type 3 and attack type
			// 1 gives 3. If only from_aggressors satisfied the check, getInt on the absent
			// attack_type yields 0.
			if (bundle.containsKey("attack_holding_type")) {
				holdingType = bundle.getInt("attack_holding_type");
			}else{
				holdingType = bundle.getInt("attack_type");
			}
			boolean isAttackFromGlobalMap = bundle
					.getBoolean("attack_from_global_map");
			String[] unitTypes = bundle.getStringArray("selected_units_army_type");
			int[] unitsCount = bundle.getIntArray("selected_units_army_count");

			AttackerArmy[] attackerArmy = new AttackerArmy[unitsCount.length];

			// The check runs before any service is created, so a mismatch such as 2 types and 3
			// counts returns false with no request sent.
			if (unitTypes.length != unitsCount.length) {
				return false;
			}

			// Pairs the arrays by index: types ["a","b"] with counts [5,2] give two AttackerArmy
			// entries, a with 5 and b with 2.
			for (int i = 0; i < attackerArmy.length; i++) {
				int count = unitsCount[i];
				String type = unitTypes[i];
				attackerArmy[i] = new AttackerArmy();
				attackerArmy[i].count = count;
				attackerArmy[i].type = type;
			}

			AttackStep2AsyncService step2Async = AsyncServiceFactory.createAsyncService(
					AttackStep2AsyncService.class,
					new AbstractAsyncServiceCallback(controllerCallback) {

						@Override
						public <E extends Serializable> void onServiceResult(E result) {
							if (callback != null) {
								ViewAndModel<AttackStep2Entity> viewAndModel = new ViewAndModel<AttackStep2Entity>(
										AttackStep2View.class,
										(AttackStep2Entity) result, bundle);
								callback.onViewAndModel(viewAndModel);
							}
						}
					});
			// The aggressors path needs a numeric target id: "123" becomes 123. A value such as
			// "abc" makes the method return false; the service is already built at that point, but
			// no load is started on it.
			if (bundle.containsKey("from_aggressors")) {
				int userIdAggressors;
                try {
                    userIdAggressors = Integer.parseInt(userId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
                step2Async.loadAttackStep2(userIdAggressors, army,
						holdingType, isAttackFromGlobalMap, attackerArmy);
			} else {
				// Other targets keep the string id as it is.
				step2Async.loadAttackStep2WithTarget(userId, army,
						holdingType, isAttackFromGlobalMap, attackerArmy);
			}
			return true;
		}
		return false;
	}

	/**
	 * Same preconditions and army building as sendAttack, but it calls turnIntoDormelix. Both
	 * holding type and attack type are sent, and an absent one is read as 0.
	 */
	public final boolean submitDormelix(Bundle bundle) {
		// These keys differ from startAttackStep2: selected_formation_id is required and
		// from_aggressors alone is not enough.
		if (isAttackParamsMissing(bundle)) {
			return false;
		}
		String attackTargetId = bundle.getString("attack_target_id");
		int attackHoldingType = bundle
				.getInt("attack_holding_type");
		int attackType = bundle.getInt("attack_type");
		int attackGeneralId = bundle
				.getInt("attack_general_id");
		int attachFormationId = bundle
				.getInt("selected_formation_id");
		String[] unitsType = bundle
				.getStringArray("selected_units_army_type");
		int[] unitsCount = bundle
				.getIntArray("selected_units_army_count");
		// getSerializable returns null when the key is absent, so selectedItemTypes can be null
		// and is passed on as such.
		@SuppressWarnings("unchecked")
		java.util.HashMap<Integer, Integer> selectedItemTypes = (java.util.HashMap<Integer, Integer>) bundle
				.getSerializable("bundle_key_imperial_items");
		AttackerArmy[] attackerArmy = new AttackerArmy[unitsCount.length];

		if (unitsType.length != unitsCount.length) {
			return false;
		}

		for (int i = 0; i < attackerArmy.length; i++) {
			int count = unitsCount[i];
			String type = unitsType[i];
			attackerArmy[i] = new AttackerArmy();
			attackerArmy[i].count = count;
			attackerArmy[i].type = type;
		}
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(
				controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// Unlike the view callbacks, there is no null check here: the result and the
				// original bundle go straight to the inherited updateListener.
				AttackFlowController.this.updateListener.onViewResult(result,
						bundle);
			}
		};

		AttackAsyncService service = AsyncServiceFactory
				.createAsyncService(AttackAsyncService.class, serviceCallback);
		// The array is copied into an ArrayList, so the service gets a resizable list rather than
		// the fixed-size Arrays.asList view.
		service.turnIntoDormelix(attackTargetId, attackHoldingType, attackType,
				attackGeneralId, attachFormationId, new ArrayList<>(java.util.Arrays.asList(attackerArmy)),
				selectedItemTypes);
		return true;
	}

	private static boolean isAttackParamsMissing(Bundle bundle) {
		// Returns true when any required key is absent; at least one of attack_type or
		// attack_holding_type must be present alongside the four fixed keys.
		return !(bundle.containsKey("attack_general_id")
				&& bundle.containsKey("attack_target_id")
				&& bundle.containsKey("selected_formation_id")
				&& bundle.containsKey("selected_units_army_type")
				&& bundle.containsKey("selected_units_army_count") && (bundle
					.containsKey("attack_type")
					|| bundle.containsKey("attack_holding_type")));
	}

	public final boolean sendAttack(Bundle bundle) {
		if (isAttackParamsMissing(bundle)) {
			return false;
		}

		String attackTargetId = bundle.getString("attack_target_id");
		// Both type values are read even if only one key exists; the missing one comes back as 0
		// from getInt.
		int attackHoldingType = bundle
				.getInt("attack_holding_type");
		int attackType = bundle.getInt("attack_type");
		int attackGeneralId = bundle
				.getInt("attack_general_id");
		int attachFormationId = bundle
				.getInt("selected_formation_id");
		String[] unitsType = bundle
				.getStringArray("selected_units_army_type");
		int[] unitsCount = bundle
				.getIntArray("selected_units_army_count");
		@SuppressWarnings("unchecked")
		java.util.HashMap<Integer, Integer> selectedItemTypes = (java.util.HashMap<Integer, Integer>) bundle
				.getSerializable("bundle_key_imperial_items");
		AttackerArmy[] attackerArmy = new AttackerArmy[unitsCount.length];

		// Same ordering as in the other senders: a length mismatch is caught before the army is
		// filled and before any service is created.
		if (unitsType.length != unitsCount.length) {
			return false;
		}

		for (int i = 0; i < attackerArmy.length; i++) {
			int count = unitsCount[i];
			String type = unitsType[i];
			attackerArmy[i] = new AttackerArmy();
			attackerArmy[i].count = count;
			attackerArmy[i].type = type;
		}
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(
				controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// The result reaches the caller through updateListener together with the bundle,
				// so the listener can tell which attack it belongs to.
				AttackFlowController.this.updateListener.onViewResult(result,
						bundle);
			}
		};
		AttackAsyncService service = AsyncServiceFactory
				.createAsyncService(AttackAsyncService.class, serviceCallback);
		// Identical arguments to turnIntoDormelix in submitDormelix; only the service method
		// differs.
		service.attack(attackTargetId, attackHoldingType, attackType,
				attackGeneralId, attachFormationId, new ArrayList<>(java.util.Arrays.asList(attackerArmy)),
				selectedItemTypes);
		return true;
	}

	public final void showAllianceMissions(final Bundle bundle) {
		MissionsPersonalService mpService = AsyncServiceFactory.createAsyncService(
				MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
                            // The tab key is written into the caller's own bundle only once a
                            // result arrives and callback is set, so it stays set if the same
                            // bundle is later reused for personal missions.
                            bundle.putInt("arg_selected_tab", 1);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									MissionsView.class, result, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		mpService.loadAllianceMissions();
	}

	public final void showPersonalMissions(final Bundle bundle) {
		MissionsPersonalService mpService = AsyncServiceFactory.createAsyncService(
				MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// Same MissionsView as alliance missions, but the bundle is passed without
						// setting arg_selected_tab.
						if (callback != null) {
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									MissionsView.class, result, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		mpService.loadPersonalMissions();
	}

	public final void reloadNewGeneral(Bundle bundle) {
		// An absent attack_general_id reads as 0 and is still sent to loadNewGeneral.
		int generalId = bundle.getInt("attack_general_id");
		// The alias is the same object as bundle, kept final so the callback can capture it.
		final Bundle params = bundle;
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(
				AttackAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(AttackView.class, (AttackEntity) result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.loadNewGeneral(generalId);
	}

	/**
	 * Same request as reloadAttack, but with its own inline callback rather than
	 * createAttackService.
	 */
	public final void showAttack(Bundle bundle) {
		final Bundle params = bundle;
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(
				AttackAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(AttackView.class, (AttackEntity) result, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.load();
	}

	public final void showHotOffers() {
        // The generic view callback routes the loaded offers to ShopFragment, so no result
        // handling is written here.
        ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new AsyncServiceCallbackForView(controllerCallback, ShopFragment.class));
		service.loadHotOffers();
	}

	public final void fastBuyItems(int category, int subCategory, ArrayList<Integer> ids,
							 final AttackEntity model, final Bundle bundle) {
		// Instead of showing a shop screen, the purchase result is merged into the caller's
		// existing AttackEntity, and the attack view is shown again with that updated model and
		// the caller's bundle.
		ImperialItemsAsyncService itemService = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null){
					ImperialItemsBaseEntity entity = (ImperialItemsBaseEntity) result;
					// Only messages, imperial items and available diamonds are copied; every other
					// field of the model keeps its current value.
					model.setMessages(entity.getMessages());
					model.imperialItems = entity.imperialItems;
					model.availableDiamonds = entity.availableDiamonds;
					ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(AttackView.class, model, bundle);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		// The literal 1 is passed in second position, between category and subCategory, whatever
		// the caller asked for.
		itemService.fastBuy(category, 1, subCategory, ids);
	}
}
