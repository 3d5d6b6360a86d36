package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.NumberUtils;

import app.factory.ControllerFactory;

/**
 * Base of the three simulator tabs (units, parameters, generals). It binds the shared layout (the
 * two side lists, the names, the totals, the battle buttons and the simulations list) and keeps
 * each side's units, parameters and general.
 * <p>
 * The data of the user's side is kept in the "user" slots (attackerUnits, userData, userGeneral,
 * userSkills), the other side's in the "opponent" slots. The left column shows the user's slot
 * while isUserAttacker and isSwitched differ, the opponent's slot otherwise; the model side shown
 * on the left is the attacker unless the sides are switched.
 */
public abstract class SimulatorTab extends TabFragment<SimulatorEntity, SimulatorController>
		implements View.OnClickListener, MapController.ViewResultListener {

	/** Whether the signed-in player is the model's attacker; set on every refresh. */
	public boolean isUserAttacker;
	/** Toggled by the switch side button: the defender is shown on the left. */
	public boolean isSwitched;

	/** Units of the user's side and of the opponent's side. */
	public List<UnitModel> attackerUnits = new ArrayList<>();
	public List<UnitModel> defenderUnits = new ArrayList<>();
	/** Parameters of the user's side and of the opponent's side. */
	public List<ParametersModel> userData = new ArrayList<>();
	public List<ParametersModel> opponentData = new ArrayList<>();
	private SimulatorEntity.GeneralInfo userGeneral;
	private SimulatorEntity.GeneralInfo opponentGeneral;
	private final List<SkillsModel> userSkills = new ArrayList<>();
	private final List<SkillsModel> opponentSkills = new ArrayList<>();

	/**
	 * Lowest parameter values that the chosen units of each side need (requirement id -> value),
	 * handed from tab to tab by attachTo.
	 */
	public HashMap<String, Integer> userMinRequirements = new HashMap<>();
	public HashMap<String, Integer> opponentMinRequirements = new HashMap<>();

	public Button attackerName;
	public Button defenderName;
	public ImageButton addAttackerButton;
	public ImageButton addDefenderButton;
	public RecyclerView attackerList;
	public RecyclerView defenderList;
	public ImageButton handleButton;
	public View accountsMainInfo;
	private TextView attackerPillage;
	private TextView defenderPillage;
	private TextView attackerGold;
	private TextView defenderGold;
	private TextView attackerCarry;
	private TextView defenderCarry;
	private ImageButton simulationsButton;
	private View simulationsHolder;
	private ListView simulationsList;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.simulator_tab_layout;
	}

	@Override
	public void onChildLayoutReady(View view) {
		controller.setUpdateListener(this);
		attackerName = (Button) view.findViewById(R.id.attacker_name);
		attackerName.setOnClickListener(this);
		defenderName = (Button) view.findViewById(R.id.defender_name);
		defenderName.setOnClickListener(this);
		addAttackerButton = (ImageButton) view.findViewById(R.id.add_attacker_item);
		addAttackerButton.setOnClickListener(this);
		addDefenderButton = (ImageButton) view.findViewById(R.id.add_defender_item);
		addDefenderButton.setOnClickListener(this);
		attackerList = (RecyclerView) view.findViewById(R.id.attacker_list);
		attackerList.setLayoutManager(new LinearLayoutManager(getContext()));
		defenderList = (RecyclerView) view.findViewById(R.id.defender_list);
		defenderList.setLayoutManager(new LinearLayoutManager(getContext()));
		handleButton = (ImageButton) view.findViewById(R.id.handle);
		handleButton.setOnClickListener(this);
		accountsMainInfo = view.findViewById(R.id.accounts_main_info);
		attackerPillage = (TextView) view.findViewById(R.id.attacker_pillage_strenght);
		defenderPillage = (TextView) view.findViewById(R.id.defender_pillage_strenght);
		attackerGold = (TextView) view.findViewById(R.id.attacker_gold_capacity);
		defenderGold = (TextView) view.findViewById(R.id.defender_gold_capacity);
		attackerCarry = (TextView) view.findViewById(R.id.attacker_carring_capacity);
		defenderCarry = (TextView) view.findViewById(R.id.defender_carring_capacity);
		view.findViewById(R.id.switch_side).setOnClickListener(this);
		view.findViewById(R.id.attacker_actions).setOnClickListener(this);
		view.findViewById(R.id.defender_actions).setOnClickListener(this);
		view.findViewById(R.id.siege_battle_btn).setOnClickListener(this);
		view.findViewById(R.id.field_battle_btn).setOnClickListener(this);
		simulationsButton = (ImageButton) view.findViewById(R.id.simulations_btn);
		simulationsButton.setOnClickListener(this);
		simulationsHolder = view.findViewById(R.id.simulations_holder);
		simulationsList = (ListView) view.findViewById(R.id.simulations_list);
		simulationsList.setEmptyView(view.findViewById(R.id.empty_view));
	}

	/**
	 * Shows the names of both sides and the simulations made so far.
	 */
	@Override
	public void onRefreshUi() {
		isUserAttacker = model.attacker != null
				&& model.attacker.getUserId() == UserSingleton.getInstance().userId;
		SimulatorEntity.SideInfo left = getAttackerSideInfo(isUserAttacker, isSwitched);
		SimulatorEntity.SideInfo right = getDefenderSideInfo(isUserAttacker, isSwitched);
		attackerName.setText(left == null ? null : left.getUserName());
		defenderName.setText(right == null ? null : right.getUserName());
		SimulationsAdapter adapter = new SimulationsAdapter();
		adapter.simulations = model.getSimulations();
		simulationsList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.attacker_name || id == R.id.defender_name) {
			SimulatorEntity.SideInfo side = id == R.id.attacker_name ? getAttackerSideInfo(isUserAttacker, isSwitched)
					: getDefenderSideInfo(isUserAttacker, isSwitched);
			if (side != null && side.getUserId() > 0) {
				controller.viewPlayer(side.getUserId());
			}
		} else if (id == R.id.handle) {
			if (accountsMainInfo.getVisibility() == View.GONE) {
				accountsMainInfo.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				expandView(accountsMainInfo, accountsMainInfo.getMeasuredHeight());
				handleButton.setImageResource(R.drawable.simulator_close_handle);
			} else {
				collapseView(accountsMainInfo, 200);
				handleButton.setImageResource(R.drawable.simulator_open_handle);
			}
		} else if (id == R.id.switch_side) {
			isSwitched = !isSwitched;
			onRefreshUi();
		} else if (id == R.id.siege_battle_btn) {
			// 1 is a siege, 2 a field battle, as the simulations list labels them.
			startBattle(1);
		} else if (id == R.id.field_battle_btn) {
			startBattle(2);
		} else if (id == R.id.simulations_btn) {
			if (simulationsHolder.getVisibility() == View.GONE) {
				expandView(simulationsHolder, getResources().getDimensionPixelSize(R.dimen.dp300));
				simulationsButton.setImageResource(R.drawable.selector_simulator_close);
			} else {
				onUnhandledClick();
			}
		}
	}

	/**
	 * Closes the simulations list when it is open (the simulations button's second tap).
	 */
	public final void onUnhandledClick() {
		if (simulationsHolder != null && simulationsHolder.getVisibility() != View.GONE) {
			collapseView(simulationsHolder, 200);
			simulationsButton.setImageResource(R.drawable.selector_simulator_open);
		}
	}

	/**
	 * A finished simulation replaces the simulations list and opens it; a player's data opens the
	 * player dialog.
	 */
	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle arguments) {
		stopLoader();
		if (result instanceof SimulationEntity) {
			SimulationEntity simulation = (SimulationEntity) result;
			if (simulation.hasError() || simulation.hasMessages()) {
				showModelMessages(simulation);
				return;
			}
			model.setSimulations(simulation.getSimulations());
			onRefreshUi();
			if (simulationsHolder.getVisibility() == View.GONE) {
				expandView(simulationsHolder, getResources().getDimensionPixelSize(R.dimen.dp300));
				simulationsButton.setImageResource(R.drawable.selector_simulator_close);
			}
		} else if (result instanceof RankingPlayersDialogEntity) {
			Controller dialogController = ControllerFactory.createController(PlayerDialog.class);
			dialogController.setCallback((Controller.ControllerCallback) getActivity());
			DialogFactory.createModelControllerDialog(PlayerDialog.class, (RankingPlayersDialogEntity) result,
					dialogController, arguments, null).show(getFragmentManager(), "playerDialog");
		}
	}

	/**
	 * Sends both sides, as the columns show them, to the simulation.
	 */
	private void startBattle(int battleType) {
		if (model == null) {
			return;
		}
		controller.prepareJalraLia(buildSide(true), buildSide(false), battleType);
	}

	/**
	 * The request data of one column: its units with their totals, its parameter values and its
	 * general with the chosen skill levels and talents.
	 */
	private SimulatorEntity.SideInfo buildSide(boolean isLeft) {
		SimulatorEntity.SideInfo shown = isLeft ? getAttackerSideInfo(isUserAttacker, isSwitched)
				: getDefenderSideInfo(isUserAttacker, isSwitched);
		SimulatorEntity.SideInfo side = new SimulatorEntity.SideInfo();
		if (shown != null) {
			side.setUserId(shown.getUserId());
			side.setUserName(shown.getUserName());
		}
		List<UnitModel> units = getUnitModels(isLeft);
		SimulatorEntity.UnitsInfo[] unitsInfo = new SimulatorEntity.UnitsInfo[units.size()];
		for (int i = 0; i < units.size(); i++) {
			UnitModel unit = units.get(i);
			SimulatorEntity.UnitsInfo info = new SimulatorEntity.UnitsInfo();
			info.type = unit.getType();
			info.setFieldCount(unit.getFieldCount());
			if (!isLeft) {
				info.setGarrisonCount(unit.getGarrisonCount());
			}
			unitsInfo[i] = info;
		}
		SimulatorEntity.ArmyInfo army = new SimulatorEntity.ArmyInfo();
		army.setUnits(unitsInfo);
		army.setPillageStrength((long) totalOf(units, !isLeft, 0));
		army.setGoldEquivalent((long) totalOf(units, !isLeft, 1));
		army.setCarryingCapacity((long) totalOf(units, !isLeft, 2));
		side.army = army;
		HashMap<String, Integer> values = new HashMap<>();
		for (ParametersModel parameter : isLeft ? getAttackerParameters(userData, opponentData)
				: getDefenderParameters(userData, opponentData)) {
			values.put(parameter.getId(), parameter.getCurrentValue());
		}
		side.parameters = values;
		SimulatorEntity.GeneralInfo general = isLeft ? getAttackerGeneral(isUserAttacker, isSwitched)
				: getDefenderGeneral(isUserAttacker, isSwitched);
		if (general != null) {
			SimulatorEntity.GeneralInfo sent = new SimulatorEntity.GeneralInfo();
			sent.id = general.id;
			sent.setLevel(general.level);
			sent.skills = new HashMap<>();
			sent.talents = new HashMap<>();
			for (SkillsModel skill : isLeft ? getSkillsList(isUserAttacker, isSwitched)
					: getOpponentSkillsList(isUserAttacker, isSwitched)) {
				if (skill.selectedLevel != null) {
					sent.skills.put(skill.id, skill.selectedLevel);
				}
				if (skill.selectedTalentInfo != null) {
					sent.talents.put(skill.id, skill.selectedTalentInfo);
				}
			}
			side.setGeneral(sent);
		}
		return side;
	}

	/**
	 * Sum over the units of one value: 0 pillage strength, 1 gold equivalent, 2 carrying
	 * capacity, each times the unit count (field units, plus the garrison when asked).
	 */
	private static double totalOf(List<UnitModel> units, boolean withGarrison, int what) {
		double total = 0;
		for (UnitModel unit : units) {
			int count = unit.getFieldCount() + (withGarrison ? unit.getGarrisonCount() : 0);
			double value = what == 0 ? unit.getPillageStrength() : what == 1 ? unit.getGoldEquivalent()
					: unit.getCarryingCapacity();
			total += value * count;
		}
		return total;
	}

	/**
	 * Shows the pillage strength, gold equivalent and carrying capacity of one column's units;
	 * the right column counts its garrison too.
	 */
	public final void updateTotals(boolean isLeft) {
		List<UnitModel> units = getUnitModels(isLeft);
		(isLeft ? attackerPillage : defenderPillage).setText(
				NumberUtils.wholeFormat.format((long) Math.ceil(totalOf(units, !isLeft, 0))));
		(isLeft ? attackerGold : defenderGold).setText(NumberUtils.wholeFormat.format((long) totalOf(units, !isLeft, 1)));
		(isLeft ? attackerCarry : defenderCarry).setText(NumberUtils.wholeFormat.format((long) totalOf(units, !isLeft, 2)));
	}

	/** Side number of a column for the server: 1 the attacker, 2 the defender. */
	public final int getSideIndex(boolean isLeft) {
		return isLeft ? (isSwitched ? 2 : 1) : (isSwitched ? 1 : 2);
	}

	/** Whether the left column shows the user's slot. */
	private static boolean userOnLeft(boolean userAttacker, boolean switched) {
		return userAttacker != switched;
	}

	public final List<UnitModel> getUnitModels(boolean isLeft) {
		return isLeft ? getAttackerUnits(isUserAttacker, isSwitched) : getDefenderUnits(isUserAttacker, isSwitched);
	}

	/** The live unit list of the left column (edits change the slot). */
	public final List<UnitModel> getAttackerUnits(boolean userAttacker, boolean switched) {
		return userOnLeft(userAttacker, switched) ? attackerUnits : defenderUnits;
	}

	public final List<UnitModel> getDefenderUnits(boolean userAttacker, boolean switched) {
		return userOnLeft(userAttacker, switched) ? defenderUnits : attackerUnits;
	}

	public final List<ParametersModel> getAttackerParameters(List<ParametersModel> user, List<ParametersModel> opponent) {
		return userOnLeft(isUserAttacker, isSwitched) ? user : opponent;
	}

	public final List<ParametersModel> getDefenderParameters(List<ParametersModel> user, List<ParametersModel> opponent) {
		return userOnLeft(isUserAttacker, isSwitched) ? opponent : user;
	}

	public final List<SkillsModel> getSkillsList(boolean userAttacker, boolean switched) {
		return userOnLeft(userAttacker, switched) ? userSkills : opponentSkills;
	}

	public final List<SkillsModel> getOpponentSkillsList(boolean userAttacker, boolean switched) {
		return userOnLeft(userAttacker, switched) ? opponentSkills : userSkills;
	}

	/** The general of the left column, null when none is set. */
	public final SimulatorEntity.GeneralInfo getAttackerGeneral(boolean userAttacker, boolean switched) {
		return userOnLeft(userAttacker, switched) ? userGeneral : opponentGeneral;
	}

	public final SimulatorEntity.GeneralInfo getDefenderGeneral(boolean userAttacker, boolean switched) {
		return userOnLeft(userAttacker, switched) ? opponentGeneral : userGeneral;
	}

	public final void setAttackerGeneral(SimulatorEntity.GeneralInfo general) {
		if (userOnLeft(isUserAttacker, isSwitched)) {
			userGeneral = general;
		} else {
			opponentGeneral = general;
		}
	}

	public final void setDefenderGeneral(SimulatorEntity.GeneralInfo general) {
		if (userOnLeft(isUserAttacker, isSwitched)) {
			opponentGeneral = general;
		} else {
			userGeneral = general;
		}
	}

	/** The model side shown in the left column: the attacker unless the sides are switched. */
	public final SimulatorEntity.SideInfo getAttackerSideInfo(boolean userAttacker, boolean switched) {
		return switched ? model.defender : model.attacker;
	}

	public final SimulatorEntity.SideInfo getDefenderSideInfo(boolean userAttacker, boolean switched) {
		return switched ? model.attacker : model.defender;
	}

	public final void setUserMinRequirements(HashMap<String, Integer> requirements) {
		userMinRequirements = requirements;
	}

	public final void setOpponentMinRequirements(HashMap<String, Integer> requirements) {
		opponentMinRequirements = requirements;
	}

	/**
	 * Rebuilds one column's parameter list from its model side's values (and the other side's
	 * values for the keys it lacks). Values chosen earlier are kept by id; the list is sorted.
	 */
	public final void populateParameters(boolean isLeft) {
		List<ParametersModel> parameters = isLeft ? getAttackerParameters(userData, opponentData)
				: getDefenderParameters(userData, opponentData);
		SimulatorEntity.SideInfo side = isLeft ? getAttackerSideInfo(isUserAttacker, isSwitched)
				: getDefenderSideInfo(isUserAttacker, isSwitched);
		boolean attackerSide = side == model.attacker;
		HashMap<String, Integer> values = new HashMap<>();
		// Keys known only to the other side are added with its value; this side's values win.
		SimulatorEntity.SideInfo other = attackerSide ? model.defender : model.attacker;
		if (other != null && other.parameters != null) {
			values.putAll(other.parameters);
		}
		if (side != null && side.parameters != null) {
			values.putAll(side.parameters);
		}
		HashMap<String, Integer> chosen = new HashMap<>();
		for (ParametersModel parameter : parameters) {
			chosen.put(parameter.getId(), parameter.getSelectedValue());
		}
		parameters.clear();
		// The server sends its limits per fortress level only: updateParametersByFortress applies
		// them, so the plain limits stay open (0).
		for (Map.Entry<String, Integer> entry : values.entrySet()) {
			String key = entry.getKey();
			ParametersModel parameter = new ParametersModel();
			parameter.setId(key);
			parameter.setValue(entry.getValue());
			parameter.setMinValue(0);
			parameter.setMaxValue(0);
			parameter.setSelectedValue(chosen.containsKey(key) ? chosen.get(key) : -1);
			if (model.attacker != null && model.attacker.parameters != null && !model.attacker.parameters.containsKey(key)) {
				parameter.setRightOnly();
			}
			if (model.defender != null && model.defender.parameters != null && !model.defender.parameters.containsKey(key)) {
				parameter.setLeftOnly();
			}
			parameters.add(parameter);
		}
		Collections.sort(parameters);
	}

	/**
	 * Applies the limits of a fortress level (parameter "27") to one column's parameters, and the
	 * lowest values that the column's units need. A level below 1 takes the level from the
	 * column's "27" parameter. The attacker's parameters have no fortress limits.
	 */
	public final void updateParametersByFortress(boolean isLeft, int level) {
		List<ParametersModel> parameters = isLeft ? getAttackerParameters(userData, opponentData)
				: getDefenderParameters(userData, opponentData);
		boolean attackerSide = isLeft != isSwitched;
		HashMap<String, Integer> unitRequirements = (isLeft == userOnLeft(isUserAttacker, isSwitched))
				? userMinRequirements : opponentMinRequirements;
		if (level < 1) {
			level = 0;
			for (ParametersModel parameter : parameters) {
				if (parameter.getId().equals("27")) {
					level = Math.max(parameter.getCurrentValue(), 0);
					break;
				}
			}
		}
		SimulatorEntity.Requirements requirements = model.parameters.getRequirements();
		Map<String, Integer> maxByLevel = null;
		Map<String, Integer> minByLevel = null;
		if (!attackerSide && requirements != null) {
			SimulatorEntity.RequirementsByFortess[] max = requirements.getMaxByFortressLevel();
			SimulatorEntity.RequirementsByFortess[] min = requirements.getRequiredByFortressLevel();
			if (max != null && level < max.length) {
				maxByLevel = max[level].getValues();
			}
			if (min != null && level < min.length) {
				minByLevel = min[level].getValues();
			}
		}
		for (ParametersModel parameter : parameters) {
			String id = parameter.getId();
			int minValue = minByLevel != null && minByLevel.containsKey(id) ? minByLevel.get(id) : -1;
			if (unitRequirements != null && unitRequirements.containsKey(id)) {
				minValue = Math.max(minValue, unitRequirements.get(id));
			}
			int maxValue = maxByLevel != null && maxByLevel.containsKey(id) ? maxByLevel.get(id) : -1;
			parameter.setMinValueByFortress(minValue);
			parameter.setMaxValueByFortress(maxValue);
			if (minValue != -1 && parameter.getCurrentValue() < minValue) {
				parameter.setSelectedValue(minValue);
			}
			if (maxValue != -1 && parameter.getCurrentValue() > maxValue) {
				parameter.setSelectedValue(maxValue);
			}
		}
	}

	/**
	 * Shows the view at height 0 and grows it to the given height.
	 */
	private static void expandView(final View view, int height) {
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);
		ValueAnimator animator = ValueAnimator.ofInt(0, height);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				view.requestLayout();
			}
		});
		animator.setDuration(300);
		animator.start();
	}

	/**
	 * Shrinks the view to height 0 over the given time and hides it at the end.
	 */
	public static void collapseView(final View view, long duration) {
		ValueAnimator animator = ValueAnimator.ofInt(view.getMeasuredHeight(), 0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				view.requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}
		});
		animator.setDuration(duration);
		animator.start();
	}

	/**
	 * Rows of the simulations list: date, battle type, winner and each side's gold equivalent.
	 */
	private static final class SimulationsAdapter extends BaseAdapter {
		SimulatorEntity.Simulation[] simulations;

		@Override
		public int getCount() {
			return simulations == null ? 0 : simulations.length;
		}

		@Override
		public Object getItem(int position) {
			return simulations[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simulator_simulation_item, parent, false);
			}
			SimulatorEntity.Simulation simulation = simulations[position];
			((TextView) view.findViewById(R.id.date_text)).setText(simulation.getDate());
			TextView battleType = (TextView) view.findViewById(R.id.battle_type);
			if (simulation.getType() == 2) {
				battleType.setText(R.string.field_battle);
			} else if (simulation.getType() == 1) {
				battleType.setText(R.string.siege);
			} else {
				battleType.setText("");
			}
			((TextView) view.findViewById(R.id.winner)).setText(simulation.isAttackerWinner()
					? R.string.simulator_attacker_wins : R.string.simulator_defender_wins);
			((TextView) view.findViewById(R.id.attacker_ge_amount)).setText(
					NumberUtils.wholeFormat.format(simulation.getAttackerGE()));
			((TextView) view.findViewById(R.id.defender_ge_amount)).setText(
					NumberUtils.wholeFormat.format(simulation.getDefenderGE()));
			return view;
		}
	}
}
