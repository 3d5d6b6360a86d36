/*
 * Runs the second step of an attack: it shows figures about the chosen target, lets the user pick
 * a target player or alliance and one of that target's holdings, and sends an attack of the chosen
 * type through the controller. onChildLayoutReady binds the widgets and must run before
 * onRefreshUi, which reads them. onRefreshUi reads flags from the params bundle and values from
 * the model to fill, hide or lock fields, and calls loadHoldings to sync the selected holding. One
 * click listener switches on view tags to confirm and send attacks, open searches or show a
 * holding picker. The params bundle carries flags in, and carries the attack request out to the
 * controller, whose answer returns through onViewResult.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.os.Bundle;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.MapController;
import org.pelrirel.android.v6.mvc.controller.attack.MapSearchController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.TimeUtils;

/**
 * Implements MapController.ViewResultListener so that controller results arrive in onViewResult;
 * onChildLayoutReady registers this instance with the controller.
 */
public class AttackStep2View extends AbstractView<AttackStep2Entity, MapSearchController> implements MapController.ViewResultListener {
	private EditText playerName;
	private EditText playerLocation;
	private TextView pointsRangeValue;
	private TextView distanceValue;
	private TextView pillageHonorValue;
	private TextView travelTimeValue;
	private TextView honorValue;
	private TextView inWarValue;
	private TextView armyMoraleValue;
	private TextView attackValue;
	private LinearLayout pillageHonorAttackLayout;
	private LinearLayout honorDistanceLayout;
	private LinearLayout pillageHonorLayout;
	private TextView playerTv;
	private Button fortressSiegeButton;
	private Button fieldBattleButton;
	private Button pillageButton;
	private LinearLayout pillageLayout;
	/**
	 * Points at model.holdings once loadHoldings has run and stays null before that; every attack
	 * send reads the selected holding's typeId from it.
	 */
	AttackStep2Entity.HoldingsItem[] holdings;
	/**
	 * Index into holdings of the selected holding; onChildLayoutReady resets it to 0, and
	 * loadHoldings resets it to 0 when it falls out of range.
	 */
	int holdingIndex;
	/**
	 * Tag of the last clicked view: 0 pillage, 1 fortress siege, 2 field battle, 10 player name
	 * field, 11 location field.
	 */
	int selectedAction;
	/**
	 * Id of the selected holding, written by loadHoldings and sent as
	 * selected_province_for_attack.
	 */
	int holdingId;
	/**
	 * Set only when attack_holding_type is 21, and recomputed on every refresh.
	 */
	private boolean isFieldHolding;
	/**
	 * Set only when attack_holding_type is 22, and recomputed on every refresh.
	 */
	private boolean isFortressHolding;
	/**
	 * Comes from the current settlement type, not from the target; when set, the name field
	 * searches alliances and success opens alliance missions.
	 */
	boolean isRestrictedHolding;
	/**
	 * Overwritten only when attack_from_global_map is present, so it otherwise keeps its last
	 * value.
	 */
	private boolean fromGlobalMap;
	/**
	 * Becomes true once the user picks a holding in the picker, which stops loadHoldings from
	 * snapping back to the target id.
	 */
	boolean holdingChosen;

	/**
	 * Sets the footer layout that the base view inflates under this screen.
	 */
	public AttackStep2View() {
		baseFooterLayout = R.layout.footer_attack_step_2;
	}

	@Override
	public final void onChildLayoutReady(View parentView) {
		// Registered first so that results of any request made from this screen reach
		// onViewResult.
		controller.setUpdateListener(this);
		fortressSiegeButton = (Button) parentView.findViewById(R.id.attack_fortress_siege);
		// The tag is the attack type code that the click listener switches on and later stores as
		// attack_type.
		fortressSiegeButton.setTag(1);
		fortressSiegeButton.setOnClickListener(clickListener);
		fieldBattleButton = (Button) parentView.findViewById(R.id.attack_field_battle);
		fieldBattleButton.setTag(2);
		fieldBattleButton.setOnClickListener(clickListener);
		pillageButton = (Button) parentView.findViewById(R.id.attack_pillage_button);
		pillageButton.setTag(0);
		pillageButton.setOnClickListener(clickListener);
		// playerLocation gets its tag 11 and its listener only in loadHoldings, once holdings
		// exist.
		pillageLayout = (LinearLayout) parentView.findViewById(R.id.attack_pillage_layout);
		playerName = (EditText) parentView.findViewById(R.id.attack_player_name_et);
		playerName.setTag(10);
		playerName.setOnClickListener(clickListener);
		playerLocation = (EditText) parentView.findViewById(R.id.attack_player_location_et);
		pointsRangeValue = (TextView) parentView.findViewById(R.id.attack_points_range_value_tv);
		distanceValue = (TextView) parentView.findViewById(R.id.attack_distance_value_tv);
		pillageHonorValue = (TextView) parentView.findViewById(R.id.attack_pillage_honor_value_tv);
		travelTimeValue = (TextView) parentView.findViewById(R.id.attack_travel_time_value_tv);
		honorValue = (TextView) parentView.findViewById(R.id.attack_honor_value_tv);
		inWarValue = (TextView) parentView.findViewById(R.id.attack_in_war_value_tv);
		armyMoraleValue = (TextView) parentView.findViewById(R.id.attack_army_morale_value_tv);
		attackValue = (TextView) parentView.findViewById(R.id.attack_attack_value_tv);
		// A freshly built layout starts on the first holding, unless loadHoldings later matches a
		// target id.
		holdingIndex = 0;
		pillageHonorAttackLayout = (LinearLayout) parentView.findViewById(R.id.attack_pillage_honor_attack_layout);
		playerTv = (TextView) parentView.findViewById(R.id.attack_2_player_tv);
		honorDistanceLayout = (LinearLayout) parentView.findViewById(R.id.attack_honor_distance_layout);
		pillageHonorLayout = (LinearLayout) parentView.findViewById(R.id.attack_pillage_honor_layout);
	}

	/**
	 * Recomputes the holding flags on every refresh and hides the pillage and honor rows before
	 * the model is checked. It fills values only when model.isEntitySet is true; a missing
	 * attackInfo or a type 3 first message clears that flag, so pressing an attack button then
	 * shows the player-not-set error.
	 */
	@Override
	public final void onRefreshUi() {
		// Both flags read the same key, so any other value clears both; for example, 7 leaves
		// fortress and field false.
		if (params.containsKey("attack_holding_type") && params.getInt("attack_holding_type") == 22) {
			isFortressHolding = true;
		} else {
			isFortressHolding = false;
		}
		if (params.containsKey("attack_holding_type") && params.getInt("attack_holding_type") == 21) {
			isFieldHolding = true;
		} else {
			isFieldHolding = false;
		}
		isRestrictedHolding = PelriRelV6App.getCurrentSettlementType() == 22 || PelriRelV6App.getCurrentSettlementType() == 21;
		if (params.containsKey("attack_from_global_map")) {
			fromGlobalMap = params.getBoolean("attack_from_global_map");
		}
		// For fortress, field or restricted cases, the player row is relabelled as alliance.
		if (isFortressHolding || isFieldHolding || isRestrictedHolding) {
			honorDistanceLayout.setVisibility(View.GONE);
			pillageLayout.setVisibility(View.GONE);
			pillageHonorAttackLayout.setVisibility(View.GONE);
			String allianceLabel = getStringRes(R.string.alliance);
			playerTv.setText(allianceLabel);
		}
		if (model.isEntitySet) {
			AttackStep2Entity.AttackInfo attackInfo = model.attackInfo;
			if (attackInfo == null) {
				// With the flag cleared, attack clicks show the error dialog instead of sending.
				model.isEntitySet = false;
				return;
			}

			// Only the first message is checked.
			if (model.getMessages() != null && model.getMessages().length > 0) {
				Message message = model.getMessages()[0];
				if (message.type == 3) {
					model.isEntitySet = false;
					return;
				}
			}

			String distanceFormat = "%s";
			String distance = LanguageUtils.formatText(distanceFormat, attackInfo.distance);
			distanceValue.setText(distance);

			String travelTimeFormat = "%s";
			// travelTime is multiplied by 1000 before being formatted as milliseconds; for
			// example, 90 becomes 90000.
			long travelTimeMillis = attackInfo.travelTime * 1000L;
			String travelTimeString = LanguageUtils.formatText(travelTimeFormat, travelTimeMillis);
			String travelTime = TimeUtils.formatMillisString(travelTimeString, true);
			travelTimeValue.setText(travelTime);

			String pointsRangeFormat = "x%s";
			String pointsRange = LanguageUtils.formatText(pointsRangeFormat, attackInfo.pointsRange);
			pointsRangeValue.setText(pointsRange);

			String pillageHonorFormat = "%s";
			String pillageHonor = LanguageUtils.formatText(pillageHonorFormat, attackInfo.pillageHonor);
			pillageHonorValue.setText(pillageHonor);


			String armyMoraleFormat = "%s";
			String armyMorale = LanguageUtils.formatText(armyMoraleFormat, attackInfo.armyMorale);
			armyMoraleValue.setText(armyMorale);

			String inWar = attackInfo.inWar ? getStringRes(R.string.yes) : getStringRes(R.string.no);
			inWarValue.setText(inWar);

			// The attack percentage is written only for targets that are neither fortress nor
			// field, so for those targets the field keeps its earlier text.
			if (!isFortressHolding && !isFieldHolding) {
				String attackFormat = "%s%%";
				String attack = LanguageUtils.formatText(attackFormat, attackInfo.attack);
				attackValue.setText(attack);
			}

			String honorFormat = "%s";
			String honor = LanguageUtils.formatText(honorFormat, model.honor);
			honorValue.setText(honor);

			// The name comes from the PLAYER_NAME param (empty if that is absent) unless the
			// screen was opened from the global map, espionage or aggressors, in which case it
			// comes from the model.
			String playerNameValue = "";
			if (!fromGlobalMap && !params.containsKey("from_espionage") && !params.containsKey("from_aggressors")) {
				if (params != null && params.containsKey("PLAYER_NAME")) {
					playerNameValue = params.getString("PLAYER_NAME");
				}
			}
			else {
				playerNameValue = model.name;
			}
			playerName.setText(playerNameValue);

			// Must run before the rules below: it re-enables the location field on every call, and
			// the checks below then disable it again and read holdings and holdingIndex.
			loadHoldings();

			if (isFortressHolding || isFieldHolding || isRestrictedHolding) {
				pillageHonorAttackLayout.setVisibility(View.GONE);
				honorDistanceLayout.setVisibility(View.GONE);
				pillageLayout.setVisibility(View.GONE);
				// The name field is locked when the screen comes from a spy report, for any
				// non-restricted case, or from the global map; the location field is locked for a
				// non-restricted field holding, from the global map unless it is a fortress, or
				// when there is at most one holding.
				if (params.containsKey("from_spy_report")) {
					disableEditText(playerName);
				}
				if(!isRestrictedHolding){
					disableEditText(playerName);
					if(isFieldHolding){
						disableEditText(playerLocation);
					}
				}
				if (fromGlobalMap) {
					if (!isFortressHolding) {
						disableEditText(playerLocation);
					}
					disableEditText(playerName);
				}
				// Zero or one holding leaves nothing to choose, so the picker is not offered.
				if(holdings != null && holdings.length <= 1){
					disableEditText(playerLocation);
				}
			} else {
				honorDistanceLayout.setVisibility(View.VISIBLE);
				pillageHonorAttackLayout.setVisibility(View.VISIBLE);
				pillageLayout.setVisibility(View.VISIBLE);
			}
			// Type 7 locks both the target and the holding.
			if (params.containsKey("attack_holding_type") && params.getInt("attack_holding_type") == 7) {
				disableEditText(playerLocation);
				disableEditText(playerName);
			}
			// Shown again on each refresh so that a row hidden for an earlier holding does not
			// stay hidden.
			pillageHonorLayout.setVisibility(View.VISIBLE);
			fieldBattleButton.setVisibility(View.VISIBLE);
			// Bounds-checked against the current selection; types 5 and 4 drop the pillage rows,
			// and type 4 also drops field battle.
			if (holdings != null && holdingIndex < holdings.length && holdings[holdingIndex] != null) {
				int holdingType = holdings[holdingIndex].typeId;
				if (holdingType == 5 || holdingType == 4) {
					pillageLayout.setVisibility(View.GONE);
					pillageHonorLayout.setVisibility(View.GONE);
					if(holdingType == 4){
						fieldBattleButton.setVisibility(View.GONE);
					}
				}
			}
			// After a send, this key holds the selected holding's typeId, so these checks then
			// apply to the holding that was attacked.
			if (params.containsKey("attack_holding_type")) {
				int holdingType = params.getInt("attack_holding_type");
				if (holdingType == 3 || 
					holdingType == 5 || 
					holdingType == 4) {
					
					disableEditText(playerLocation);
				}
			}
			
			// A fortress target without a model name cannot be attacked in a field battle.
			if(isFortressHolding && model.name == null){
				fieldBattleButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Removes the listener as well as disabling the field, so a click can no longer open a search
	 * or picker; only loadHoldings turns the location field back on.
	 */
	private static void disableEditText(EditText playerLocation2) {
		playerLocation2.setEnabled(false);
		playerLocation2.setClickable(false);
		playerLocation2.setOnClickListener(null);
	}

	/**
	 * Does nothing while model.holdings is null. It clamps holdingIndex (dropping any earlier
	 * pick), moves the selection to the target id when the screen came from the global map or a
	 * spy report and the user has not picked, then writes the holding's name and id and re-enables
	 * the location field as the picker trigger.
	 */
	final void loadHoldings() {
		if (model.holdings != null) {
			holdings = model.holdings;
			if (holdingIndex >= holdings.length) {
				holdingIndex = 0;
				holdingChosen = false;
			}
			// Bundle.getBoolean returns false when the key is absent.
			boolean fromZennoVo = params.getBoolean("from_spy_report");

			if ((fromGlobalMap || fromZennoVo) && !holdingChosen) {
				// keep only the digits (and dots) of the target id
				int targetId = Integer.parseInt(params.getString("attack_target_id")
						.replaceAll("[^\\d.]", ""));
				// Linear search in which the first match wins; if no id matches, holdingIndex
				// stays as it was.
				for (int i = 0; i < holdings.length; i++) {
					if (targetId == holdings[i].id) {
						holdingIndex = i;
						break;
					}
				}

			}

			// Checked after the search, which runs no iterations on an empty array; it stops the
			// indexing below.
			if (holdings.length == 0) {
				return;
			}
			String holdingName = holdings[holdingIndex].name;
			holdingId = holdings[holdingIndex].id;
			playerLocation.setText(holdingName);
			playerLocation.setEnabled(true);
			playerLocation.setTag(11);
			playerLocation.setOnClickListener(clickListener);
		}
	}

	/**
	 * Dispatches on the clicked view's tag. Codes 0 to 4 send an attack, possibly after one
	 * confirmation dialog, 10 opens a target search and 11 opens the holding picker. At most one
	 * dialog opens per click, chosen in this order: siege, dynasty marriage, beginner protection
	 * with an honor loss, beginner protection alone, honor loss.
	 */
	private final View.OnClickListener clickListener = new ViewClickListener() {
		@Override
		public void onInnerClick(View v) {
			playSoundFx();
			selectedAction = (Integer) v.getTag();

			switch (selectedAction) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					// Without a loaded target there is no attackInfo or holding to send, so an
					// error is shown and the tab is restarted on close.
					if (!model.isEntitySet) {
						ConfigurableDialog errorDialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ERROR, R.string.attack_error_player_not_set, null);
						errorDialog.addCloseListener(
								new ConfigurableDialog.CloseListener() {
									@Override
									public void onClose() {
										onTabStarted();
									}
								}
						);
						errorDialog.show(getFragmentManager(), AttackStep2View.class.getSimpleName());
						return;
					}
					// For pillage, the pillage honor is added; for example, honor 5 with
					// pillageHonor -8 gives -3, which leads to an honor-loss confirmation.
					int actionHonor = model.honor;
					if (selectedAction == 0) {
						actionHonor += model.attackInfo.pillageHonor;
					}

					// A missing flag reads as false, so a siege asks for confirmation unless the
					// flag is explicitly true.
					boolean isArmyMoreThanCavalryArchers = params.getBoolean("army_more_than_cavalry_archers");
					if (selectedAction == 1 && !isArmyMoreThanCavalryArchers) {
						String finalText = getStringRes(R.string.attack_confirmation_fortress_siege);
						// Captured as a final copy because the button callback runs later, after
						// selectedAction may have changed.
						final int attackType = selectedAction;
						ConfigurableDialog confirmationDialog;
						confirmationDialog = DialogFactory
								.createConfirmationTextDialog(
										finalText,
										new ConfigurableDialog.ButtonClickListener() {
											@Override
											public void onButtonClick(
													ConfigurableDialog dialog,
													Bundle resultBundle, int viewId) {
												// 111 confirms and sends the same bundle as the
												// direct path below; 112 only dismisses, and the
												// close listener then restarts the tab.
												switch (viewId) {
													case 111:
														params.putInt("selected_province_for_attack", holdingId);
														params.putInt("attack_type", attackType);
														// The holding type is read when the user confirms,
														// from the selection current at that moment.
														int type = holdings[holdingIndex].typeId;
														params
																.putInt("attack_holding_type", type);
														params.putBoolean("from_attack_step_2", true);
														controller.sendAttackFromSelection(params);
														break;
													case 112:
														dialog.dismiss();
														break;
												}
											}
										});
						confirmationDialog.addCloseListener(
								new ConfigurableDialog.CloseListener() {
									@Override
									public void onClose() {
										onTabStarted();
									}
								}
						);
						confirmationDialog.show(getFragmentManager(), AttackStep2View.class.getSimpleName());
						return;
					}

					// A dynasty marriage needs a peace-breaking confirmation for any attack type.
					if (model.hasDynastyMarriage) {
						String message = getStringRes(R.string.attack_break_peace_message);
						final int attackType = selectedAction;
						ConfigurableDialog confirmationDialog;
						confirmationDialog = DialogFactory
								.createConfirmationTextDialog(
										message,
										new ConfigurableDialog.ButtonClickListener() {
											@Override
											public void onButtonClick(
													ConfigurableDialog dialog,
													Bundle resultBundle, int viewId) {
												switch (viewId) {
													case 111:
														params.putInt("selected_province_for_attack", holdingId);
														params.putInt("attack_type", attackType);
														int type = holdings[holdingIndex].typeId;
														params
																.putInt("attack_holding_type", type);
														params.putBoolean("from_attack_step_2", true);
														controller.sendAttackFromSelection(params);
														break;
													case 112:
														dialog.dismiss();
														break;
												}
											}
										});
						confirmationDialog.addCloseListener(
								new ConfigurableDialog.CloseListener() {
									@Override
									public void onClose() {
										onTabStarted();
									}
								}
						);
						confirmationDialog.show(getFragmentManager(), AttackStep2View.class.getSimpleName());
						return;
					}

					// The message template is filled with the honor change, for example -3.
					if (model.attackInfo.isInBeginnerProtection && actionHonor < 0) {
						String message = getStringRes(R.string.attack_confirmation_msg_begginer_protection_honor);
						message = LanguageUtils.formatText(message, actionHonor);
						final int attackType = selectedAction;
						ConfigurableDialog confirmationDialog;
						confirmationDialog = DialogFactory
								.createConfirmationTextDialog(
										message,
										new ConfigurableDialog.ButtonClickListener() {
											@Override
											public void onButtonClick(
													ConfigurableDialog dialog,
													Bundle resultBundle, int viewId) {
												switch (viewId) {
													case 111:
														params.putInt("selected_province_for_attack", holdingId);
														params.putInt("attack_type", attackType);
														int type = holdings[holdingIndex].typeId;
														params
																.putInt("attack_holding_type", type);
														params.putBoolean("from_attack_step_2", true);
														controller.sendAttackFromSelection(params);
														break;
													case 112:
														dialog.dismiss();
														break;
												}
											}
										});
						confirmationDialog.addCloseListener(
								new ConfigurableDialog.CloseListener() {
									@Override
									public void onClose() {
										onTabStarted();
									}
								}
						);
						confirmationDialog.show(getFragmentManager(), AttackStep2View.class.getSimpleName());
						return;
					} else if (model.attackInfo.isInBeginnerProtection) {
						String message = getStringRes(R.string.attack_confirmation_msg_begginer_protection);
						final int attackType = selectedAction;
						ConfigurableDialog confirmationDialog;
						confirmationDialog = DialogFactory
								.createConfirmationTextDialog(
										message,
										new ConfigurableDialog.ButtonClickListener() {
											@Override
											public void onButtonClick(
													ConfigurableDialog dialog,
													Bundle resultBundle, int viewId) {
												switch (viewId) {
													case 111:
														params.putInt("selected_province_for_attack", holdingId);
														params.putInt("attack_type", attackType);
														int type = holdings[holdingIndex].typeId;
														params
																.putInt("attack_holding_type", type);
														params.putBoolean("from_attack_step_2", true);
														controller.sendAttackFromSelection(params);
														break;
													case 112:
														dialog.dismiss();
														break;
												}
											}
										});
						confirmationDialog.addCloseListener(
								new ConfigurableDialog.CloseListener() {
									@Override
									public void onClose() {
										onTabStarted();
									}
								}
						);
						confirmationDialog.show(getFragmentManager(), AttackStep2View.class.getSimpleName());
						return;
					} else if (actionHonor < 0) {
						String message = getStringRes(R.string.attack_lose_honor_confirmation_message);
						message = LanguageUtils.formatText(message, actionHonor);
						final int attackType = selectedAction;
						ConfigurableDialog confirmationDialog;
						confirmationDialog = DialogFactory
								.createConfirmationTextDialog(
										message,
										new ConfigurableDialog.ButtonClickListener() {
											@Override
											public void onButtonClick(
													ConfigurableDialog dialog,
													Bundle resultBundle, int viewId) {
												switch (viewId) {
													case 111:
														params.putInt("selected_province_for_attack", holdingId);
														params.putInt("attack_type", attackType);
														int type = holdings[holdingIndex].typeId;
														params
																.putInt("attack_holding_type", type);
														params.putBoolean("from_attack_step_2", true);
														controller.sendAttackFromSelection(params);
														break;
													case 112:
														dialog.dismiss();
														break;
												}
											}
										});
						confirmationDialog.addCloseListener(
								new ConfigurableDialog.CloseListener() {
									@Override
									public void onClose() {
										onTabStarted();
									}
								}
						);
						confirmationDialog.show(getFragmentManager(), AttackStep2View.class.getSimpleName());
						return;

					}
					// Direct path with no dialog. It overwrites attack_holding_type with the
					// selected holding's type, which later refreshes read.
					params.putInt("selected_province_for_attack", holdingId);
					params.putInt("attack_type", selectedAction);
					int type = holdings[holdingIndex].typeId;
					params.putInt("attack_holding_type", type);
					params.putBoolean("from_attack_step_2", true);
					controller.sendAttackFromSelection(params);
					// Dialog paths restart the tab through their close listeners; this path
					// restarts it here.
					onTabStarted();
					break;
				case 10:
					// The same field searches alliances or players depending on the current
					// settlement.
					if (isRestrictedHolding) {
						controller.showSearchAlliances(params);
					}
					else {
						controller.showSearchPlayers(params);
					}
					break;
				case 11:
					// Each picker entry's value is its array index, and the current holdingIndex
					// is preselected.
					PickerDialogValue[] data = new PickerDialogValue[holdings.length];
					for (int i = 0; i < data.length; i++) {
						String name = holdings[i].name;
						data[i] = new PickerDialogValue(name, i);
					}
					ConfigurableDialog provincePickerDialog = DialogFactory
							.createConfigurablePickerDialog(getStringRes(R.string.attack_select_province_dialog), R.string.set,
									data, holdingIndex,
									new ConfigurableDialog.ButtonClickListener() {
										@Override
										public void onButtonClick(
												ConfigurableDialog dialog, Bundle resultBundle,
												int viewId) {
											PickerDialogValue chosenDate =
													(PickerDialogValue) resultBundle.getParcelable("result");
											// The picked index replaces the selection;
											// holdingChosen keeps loadHoldings from reapplying the
											// target id, and loadHoldings updates the field and
											// holdingId.
											holdingIndex = chosenDate.value;
											holdingChosen = true;
											loadHoldings();
										}
									});
					provincePickerDialog.addCloseListener(
							new ConfigurableDialog.CloseListener() {
								@Override
								public void onClose() {
									onTabStarted();
								}
							}
					);
					provincePickerDialog
							.show(getFragmentManager(), AttackStep2View.class.getSimpleName());
					break;
			}
		}
	};

	/**
	 * Unless the screen was opened from the global map or a spy report, going back reopens the
	 * attack screen with from_attack_step_2 set; otherwise the base close runs.
	 */
	@Override
	public final void closeViewIfIdle() {
		// Read again from params rather than from the field, so a missing key counts as false
		// here.
		boolean fromGlobalMap = params.getBoolean("attack_from_global_map");
		if (!fromGlobalMap && !params.containsKey("from_spy_report")) {
			params.putBoolean("from_attack_step_2", true);
			controller.showAttack(params);
		}
		else {
			super.closeViewIfIdle();
		}

	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.attack);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_attack_step_2;
	}

	/**
	 * Hides the loader and ignores results of other types; for an AttackStep2Entity it applies the
	 * tutorial state and then the model update before deciding on navigation.
	 */
	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle params) {
		stopLoader();
		if (result instanceof AttackStep2Entity) {
			AttackStep2Entity receivedModel = (AttackStep2Entity) result;
			handleTutorialState(receivedModel);
			updateModel(receivedModel);
			// Without an error message the attack went out and the user is sent to the mission
			// list: alliance missions for restricted holdings, personal missions otherwise.
			if (!hasErrorMessage(receivedModel)) {
				// The bundle may be null here, so one is created before the flag is written.
				if(this.params == null){
					this.params = new Bundle();
				}
				// The alliance state goes along so that the missions screen receives it.
				boolean hasAlliance = PelriRelV6App.hasAlliance();
				this.params.putBoolean("hasAlliance", hasAlliance);
				if (isRestrictedHolding) {
					controller.showAllianceMissions(this.params);
				}
				else {
					controller.showPersonalMissions(this.params);
				}
			}
		}
	}
}
