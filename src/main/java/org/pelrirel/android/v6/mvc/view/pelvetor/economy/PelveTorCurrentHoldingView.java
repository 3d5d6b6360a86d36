/*
 * Renders the economy statistics of the current holding into one vertical layout and runs a live
 * countdown while a colony is not yet indestructible. After the base class has set up the layout,
 * the inflater and the shared labels, onChildLayoutReady fills the eleven gold labels and starts a
 * CountdownManager with this view as its expiry listener. Each onRefreshUi empties the layout and
 * rebuilds every row from the model in a fixed order: efficiency, resource groups, special
 * resource, terrain, governor bonuses, colony status and boxed bonus. fillResourceArray turns
 * model numbers into display strings in the base class value arrays before addResourceRows reads
 * them, and onViewPaused clears the countdown.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.economy;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.mvc.controller.pelvetor.economy.PelveTorEconomyHoldingController;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity;

public class PelveTorCurrentHoldingView extends PelveTorEconomyBaseView<PelveTorEconomyCurrentHoldingEntity, PelveTorEconomyHoldingController> implements CountdownManager.ExpiryListener {

	private CountdownManager countdownManager;
	private boolean inColony;
	/**
	 * Positions of the gold rows after the first five, used for both goldLabels and goldValues; a
	 * label and its value share an index, so both must change together and stay below the eleven
	 * slots of goldLabels, which addRows walks.
	 */
	private static int specialTradeIndex = 5;
	private static int governorTradeIndex = 6;
	private static int tax = 7;
	private static int upkeepDMILIndex = 8;
	private static int armyUpkeepIndex = 9;
	private static int armyMissionUpkeepIndex = 10;

	@Override
	public final void onExpired(int subscriberId) {
	}
	
	@Override
	public final void onChildLayoutReady(View childView) {
		super.onChildLayoutReady(childView);
		// Gold slots 0 to 4 pair with the values written at the same indexes by the gold branch of
		// fillResourceArray, not with resourceLabels, because gold shows tax and trade figures
		// instead of production.
		goldLabels[0] = getStringRes(R.string.available);
		goldLabels[1] = getStringRes(R.string.capacity);
		goldLabels[2] = getStringRes(R.string.tax_bonuses);
		goldLabels[3] = getStringRes(R.string.income_from_taxes);
		goldLabels[4] = getStringRes(R.string.trade_potential);
		goldLabels[specialTradeIndex] = getStringRes(R.string.special_trade_resource);
		goldLabels[governorTradeIndex] = getStringRes(R.string.governor_trade_bonus);
		goldLabels[tax] = getStringRes(R.string.aliance_tax);
		goldLabels[upkeepDMILIndex] = getStringRes(R.string.emperor_upkeep_bonus);
		goldLabels[armyUpkeepIndex] = getStringRes(R.string.units_upkeep_here);
		goldLabels[armyMissionUpkeepIndex] = getStringRes(R.string.mission_upkeep_here);
		// The manager is created only here, so startCountdown depends on this method having run,
		// while onViewPaused checks for a null manager.
		countdownManager = new CountdownManager(this);
		countdownManager.scheduleTick();
	}

	@Override
	public final void onRefreshUi() {
		inColony = model.inColony;
		// Emptying the layout first makes each refresh rebuild every row instead of appending to
		// the previous ones.
		statisticsLayout.removeAllViews();
		addEfficiencyRow(model.efficiency);
		// happiness and happinessMax must be set before addResourceRows, because the population
		// group reads them for its happiness row; the cast truncates the current value toward
		// zero.
		happiness = (int) model.happinessInfo.current;
		happinessMax = model.happinessInfo.max;
		// A resource whose type matches no branch of fillResourceArray leaves its array holding
		// the strings from the previous refresh.
		fillResourceArray(model.resources.wood, woodValues);
		fillResourceArray(model.resources.iron, ironValues);
		fillResourceArray(model.resources.stone, stoneValues);
		fillResourceArray(model.resources.gold, goldValues);
		fillResourceArray(model.population, populationValues);
		addResourceRows();
		
		// special resources
		String specialResName = model.specialResName;
		String specialResBonus = model.specialResBonus;
		// createTextRow returns null for a null name, so the name and bonus rows are added only
		// when the model has a special resource name.
		View specialResNameTextRow = super.createTextRow(specialResName, true);
		if (specialResNameTextRow != null) {
			View specialResBonusTextRow = super.createTextRow(specialResBonus, false);
			statisticsLayout.addView(specialResNameTextRow);
			statisticsLayout.addView(specialResBonusTextRow);
		}


		View terrainTypeTextRow = createTextRow(model.terrainType + " "
				+ getStringRes(R.string.terrain), true);
		statisticsLayout.addView(terrainTypeTextRow);
		PelveTorEconomyCurrentHoldingEntity.TerrainModifiersItem[] terrainBonuses = model.terrainModifiers;
		if (terrainBonuses != null && terrainBonuses.length != 0) {
			for (int i = 0; i < terrainBonuses.length; i++) {
				View valueAmountRow = super.createAmountRow(terrainBonuses[i].label, terrainBonuses[i].value);
				setAmountColor(valueAmountRow, terrainBonuses[i].isPositive);
				statisticsLayout.addView(valueAmountRow);
			}
		}
		// governor skill bonuses
		updateSettlementInfo();

		
		// if is settlement is not metropol
		if (inColony) {
			statisticsLayout.addView(super.createDelimiterLine());
		}
		
		// indestructible colony status
		if(model.inColony){
			boolean isBlackHole = model.isIndestructibleColony;
			int timeToBlackHole = model.indestructibleColonyIn;
			// Each combination of flag and remaining time adds at most one row: not indestructible
			// with zero time shows the fortress hint, indestructible with zero or negative time
			// shows the indestructible text, and not indestructible with positive time shows a
			// countdown; any other combination adds nothing.
			if (!isBlackHole && timeToBlackHole == 0) {
				View btn_fortress_8level = createTextRow(getStringRes(R.string.build_fortress_8), false);
				statisticsLayout.addView(btn_fortress_8level);
			} else if (isBlackHole && timeToBlackHole <= 0) {
				View btn_Is_Black_Hole = createTextRow(getStringRes(R.string.colony_is_indestructible), false);
				statisticsLayout.addView(btn_Is_Black_Hole);
			} else if (!isBlackHole && timeToBlackHole > 0) {
				String blackHoleLabel = getStringRes(R.string.indestructible_colony_in);
				String blackHoleDays;
				int blackHoleDaysInt = 0;
				View blackHoleTimer = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);
				TextView blackHoleLabelTextView = (TextView) blackHoleTimer.findViewById(R.id.text_in_basic_row);
				blackHoleLabelTextView.setText("" + blackHoleLabel);
				TextView blackHoleDaysTextView = (TextView) blackHoleTimer.findViewById(R.id.text_view_for_days);
				TextView blackHoleTimerView = (TextView) blackHoleTimer.findViewById(R.id.amount_in_basic_row);
				// whole days are shown as text, the rest is counted down
				if (timeToBlackHole > 86400) {
					// The time is in seconds, since startCountdown multiplies it by 1000. Example:
					// 200000 gives 2 whole days with the plural label and 200000 - 172800 = 27200
					// seconds counted down; 90000 gives 1 day with the singular label and 3600
					// left. Exactly 86400 is not greater than the limit, so it is counted down
					// whole and the days text is hidden.
					blackHoleDaysInt = (int) Math.floor(timeToBlackHole / 86400);
					if (blackHoleDaysInt > 1)
						blackHoleDays = getStringRes(R.string.alliance_casle_days);
					else
						blackHoleDays = getStringRes(R.string.alliance_casle_day);
					blackHoleDaysTextView.setText(String.format("%d %s", blackHoleDaysInt, blackHoleDays));
					blackHoleDaysTextView.setVisibility(View.VISIBLE);
					startCountdown(timeToBlackHole - blackHoleDaysInt * 86400, blackHoleTimerView);
				} else {
					startCountdown(timeToBlackHole, blackHoleTimerView);
					blackHoleDaysTextView.setVisibility(View.GONE);
				}
				statisticsLayout.addView(blackHoleTimer);
			}
		}
		// boxed bonus
		if (model.hasBoxedBonus) {
			String venatianCargoBonus = model.boxedBonusValue;
			View venatianCargoBonusRow = createTextRow(venatianCargoBonus, false);
			statisticsLayout.addView(venatianCargoBonusRow);
		}
	}

	/**
	 * Chooses a branch by the runtime type of resource and writes its numbers into the array as
	 * strings. Percentages get a trailing " %", which addRows uses to show them unformatted and to
	 * skip them when they read "0 %". A null or unmatched resource writes nothing.
	 */
	private static void fillResourceArray(Object resource, String[] array) {

		if (resource instanceof PelveTorEconomyCurrentHoldingEntity.Resources.Wood) {
			PelveTorEconomyCurrentHoldingEntity.Resources.Wood res = (PelveTorEconomyCurrentHoldingEntity.Resources.Wood) resource;
			array[0] = String.format("%d", res.available);
			array[1] = String.format("%d", res.capacity);
			array[2] = String.format("%d %%", res.productionBonus);
			array[3] = String.format("%d %%", res.pelnoVia);
			array[4] = String.format("%d", res.totalIncome);
		} else if (resource instanceof PelveTorEconomyCurrentHoldingEntity.Resources.Iron) {
			PelveTorEconomyCurrentHoldingEntity.Resources.Iron res = (PelveTorEconomyCurrentHoldingEntity.Resources.Iron) resource;
			array[0] = String.format("%d", res.available);
			array[1] = String.format("%d", res.capacity);
			array[2] = String.format("%d %%", res.productionBonus);
			array[3] = String.format("%d %%", res.pelnoVia);
			array[4] = String.format("%d", res.totalIncome);
		} else if (resource instanceof PelveTorEconomyCurrentHoldingEntity.Resources.Stone) {
			PelveTorEconomyCurrentHoldingEntity.Resources.Stone res = (PelveTorEconomyCurrentHoldingEntity.Resources.Stone) resource;
			array[0] = String.format("%d", res.available);
			array[1] = String.format("%d", res.capacity);
			array[2] = String.format("%d %%", res.productionBonus);
			array[3] = String.format("%d %%", res.pelnoVia);
			array[4] = String.format("%d", res.totalIncome);
		} else if (resource instanceof PelveTorEconomyCurrentHoldingEntity.Resources.Gold) {
			PelveTorEconomyCurrentHoldingEntity.Resources.Gold res = (PelveTorEconomyCurrentHoldingEntity.Resources.Gold) resource;
			array[0] = String.format("%d", res.available);
			array[1] = String.format("%d", res.capacity);
			// Gold fills eleven slots in the goldLabels order; for example a tax collector skill
			// of 15 becomes "15 %" in slot 2.
			array[2] = String.format("%d %%", res.additional.taxCollectorSkill);
			array[3] = String.format("%d", res.taxIncome);
			array[4] = String.format("%d", res.additional.tradePotential);
			array[specialTradeIndex] = String.format("%d %%", res.additional.specialResourceForTrade);
			array[governorTradeIndex] = String.format("%d %%", res.additional.masterOfTradeSkill);
			array[tax] = String.format("%d %%", res.additional.pelnoVia);
			array[upkeepDMILIndex] = String.format("%d %%", res.additional.militaryEconomistSkill);
			array[armyUpkeepIndex] = String.format("%d", res.additional.armyUpkeep);
			array[armyMissionUpkeepIndex] = String.format("%d", res.additional.armyOnMissionUpkeep);
		} else if (resource instanceof PelveTorEconomyCurrentHoldingEntity.Population) {
			PelveTorEconomyCurrentHoldingEntity.Population res = (PelveTorEconomyCurrentHoldingEntity.Population) resource;
			array[0] = String.format("%d", res.count);
			array[1] = String.format("%d", res.growth);
			array[2] = String.format("%d", res.lostFromFarms);
			array[3] = String.format("%d", res.limit);
		}
	}

	/**
	 * The heading is added only when at least one bonus exists, and every governor bonus row is
	 * colored as positive.
	 */
	private void updateSettlementInfo() {
		PelveTorEconomyCurrentHoldingEntity.HoldingSkillBonusesItem[] governorBonuses = model.holdingSkillBonuses;
		if (governorBonuses != null && governorBonuses.length != 0) {
			View title = createTextRow(getStringRes(R.string.governor_skill_bonuses), true);
			statisticsLayout.addView(title);
			for (int i = 0; i < governorBonuses.length; i++) {
				View valueAmountRow = super.createAmountRow(governorBonuses[i].label, governorBonuses[i].value);
				setAmountColor(valueAmountRow, true);
				statisticsLayout.addView(valueAmountRow);
			}
		}
	}

	/**
	 * Expects a row built from the basic row layout that contains amount_in_basic_row, and colors
	 * that text green for a positive value and red otherwise.
	 */
	private void setAmountColor(View view, boolean isPositive) {
		TextView amountView = ((TextView) view.findViewById(R.id.amount_in_basic_row));
		amountView.setTextColor(isPositive ? getResources().getColor(R.color.TextColorGreen) : getResources().getColor(R.color.TextColorRed));
	}

	/**
	 * Only one countdown exists, under subscriber id 1: the old one is unsubscribed before the new
	 * one is added, so a refresh replaces the timer instead of stacking another. The seconds
	 * become milliseconds for the subscriber.
	 */
	private void startCountdown(int time, TextView experienceTimerView) {
		countdownManager.unsubscribe(1);
		CountdownManager.Subscriber subscriber = new CountdownManager.Subscriber(time * 1000, 1,
				experienceTimerView);
		countdownManager.subscribe(subscriber);
	}

	@Override
	public final void onViewPaused() {
		super.onViewPaused();
		// The manager exists only after onChildLayoutReady has run, so a pause that comes earlier
		// must not touch it.
		if (countdownManager != null) {
			countdownManager.clear();
		}
	}
}
