/*
 * Renders economy statistics for the current holding into economyLayout and runs a countdown until
 * a colony becomes indestructible. onChildLayoutReady fills the gold label array and creates and
 * starts a BroadcastTimer, so it must run before onRefreshUi, which may subscribe to that timer.
 * Each onRefreshUi clears the layout and adds rows in this order: efficiency, resource rows from
 * freshly filled string arrays, special resource, terrain and governor sections, then the colony
 * and boxed bonus lines. The countdown is the timer subscriber with key 1. When it finishes,
 * onTimerFinished forwards the key to the listener, and onPause clears the timer.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.economy;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.pelvetor.economy.PelveTorEconomyController;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity.HoldingSkillBonusesItem;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity.Population;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity.Resources.Gold;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity.Resources.Iron;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity.Resources.Stone;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity.Resources.Wood;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity.TerrainModifiersItem;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.timer.BroadcastTimer.BroadcastTimerSubscriber;
import org.pelrirel.android.v6.timer.BroadcastTimer.OnBroadcastSubscriberFinished;

public class PelveTorEconomyCurrentHoldingView extends PelveTorEconomyViewHelper<PelveTorEconomyCurrentHoldingEntity, PelveTorEconomyController>
						implements OnBroadcastSubscriberFinished {

	/**
	 * Indices for the gold-only entries after the five slots shared with other resources. The same
	 * constants index goldProperties and the gold values, so a label and its value share an index.
	 */
	private static int GOLD_SPECIAL_TRADE_RESOURCE = 5; 
	private static int GOLD_GOVERNOR_TRADE_BONUS = 6;
	private static int GOLD_ALLIANCE_TAX = 7;
	private static int GOLD_EMPEROR_UPKEEP_BONUS = 8;
	private static int GOLD_UNITS_UPKEEP = 9;
	private static int GOLD_MISSIONS_UPKEEP = 10;
	
	/**
	 * Created and started in onChildLayoutReady. This class only subscribes with key 1 and removes
	 * key 1 before each new subscription, so it holds at most one countdown from here.
	 */
	private BroadcastTimer indestructibleTimer;
	
	/**
	 * Refreshed from the model at the start of each onRefreshUi and read when deciding whether to
	 * add the delimiter line.
	 */
	private boolean isColony;
	
	private static final int SECONDS_IN_A_DAY = 86400;
	
	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// The labels are filled before the timer starts and before any refresh reads them.
		initGoldPropertiesArray();
		indestructibleTimer = new BroadcastTimer(this);
		indestructibleTimer.start();
	}
	
	private void initGoldPropertiesArray() {
		goldProperties[0] = getStringRes(R.string.available);
		goldProperties[1] = getStringRes(R.string.capacity);
		goldProperties[2] = getStringRes(R.string.tax_bonuses);
		goldProperties[3] = getStringRes(R.string.income_from_taxes);
		goldProperties[4] = getStringRes(R.string.trade_potential);
		goldProperties[GOLD_SPECIAL_TRADE_RESOURCE] = getStringRes(R.string.special_trade_resource);
		goldProperties[GOLD_GOVERNOR_TRADE_BONUS] = getStringRes(R.string.governor_trade_bonus);
		goldProperties[GOLD_ALLIANCE_TAX] = getStringRes(R.string.aliance_tax);
		goldProperties[GOLD_EMPEROR_UPKEEP_BONUS] = getStringRes(R.string.emperor_upkeep_bonus);
		goldProperties[GOLD_UNITS_UPKEEP] = getStringRes(R.string.units_upkeep_here);
		goldProperties[GOLD_MISSIONS_UPKEEP] = getStringRes(R.string.mission_upkeep_here);
	}
		
	@Override
	public void onRefreshUi() {
		// isColony must be set before addInfoForSpecialResourcesAndTerrain reads it further down.
		isColony = model.getInColony();
		// Clearing first keeps repeated refreshes from stacking duplicate rows.
		economyLayout.removeAllViews();
		
		super.addEffiency(model.getEfficiency());
		
		// The current happiness value is cast to int before being stored.
		currentHappyness = (int) model.getHappinessInfo().getCurrent();
		maxHappyness = model.getHappinessInfo().getMax();
		
		// The resource arrays are filled here so they hold current values when attachResourcesView
		// runs on the next line.
		initResourcesData();
		
		attachResourcesView();
		
		addInfoForSpecialResourcesAndTerrain();
		
		addInformationString();
	}
	
	@Override
	public void initResourcesData() {
		initResourcesArray(model.getResources().getWood(), woodResources);
		initResourcesArray(model.getResources().getIron(), ironResources);
		initResourcesArray(model.getResources().getStone(), stoneResources);
		initResourcesArray(model.getResources().getGold(), goldResources);
		initResourcesArray(model.getPopulation(), populationResources);
	}
	
	@Override
	public void initResourcesArray(Object obj, String[] resourcesArray) {
		if (obj instanceof Wood) {
			Wood wood = (Wood) obj;
			resourcesArray[0] = String.format("%d", wood.getAvailable());
			resourcesArray[1] = String.format("%d", wood.getCapacity());
			resourcesArray[2] = String.format("%d %%", wood.getProductionBonus());
			resourcesArray[3] = String.format("%d %%", wood.getPelnoVia());
			resourcesArray[4] = String.format("%d", wood.getTotalIncome());
		} else if (obj instanceof Iron) {
			Iron iron = (Iron) obj;
			resourcesArray[0] = String.format("%d", iron.getAvailable());
			resourcesArray[1] = String.format("%d", iron.getCapacity());
			resourcesArray[2] = String.format("%d %%", iron.getProductionBonus());
			resourcesArray[3] = String.format("%d %%", iron.getPelnoVia());
			resourcesArray[4] = String.format("%d", iron.getTotalIncome());
		} else if (obj instanceof Stone) {
			Stone stone = (Stone) obj;
			resourcesArray[0] = String.format("%d", stone.getAvailable());
			resourcesArray[1] = String.format("%d", stone.getCapacity());
			resourcesArray[2] = String.format("%d %%", stone.getProductionBonus());
			resourcesArray[3] = String.format("%d %%", stone.getPelnoVia());
			resourcesArray[4] = String.format("%d", stone.getTotalIncome());
		} else if (obj instanceof Gold) {
			Gold gold = (Gold) obj;
			resourcesArray[0] = String.format("%d", gold.getAvailable());
			resourcesArray[1] = String.format("%d", gold.getCapacity());
			// Gold differs from the other resources in slots 2 to 4, which hold the tax collector
			// skill, tax income and trade potential.
			resourcesArray[2] = String.format("%d %%", gold.getAdditional().getTaxCollectorSkill());
			resourcesArray[3] = String.format("%d", gold.getTaxIncome());
			resourcesArray[4] = String.format("%d", gold.getAdditional().getTradePotential());
			resourcesArray[GOLD_SPECIAL_TRADE_RESOURCE] = String.format("%d %%", gold.getAdditional().getSpecialResourceForTrade());
			resourcesArray[GOLD_GOVERNOR_TRADE_BONUS] = String.format("%d %%", gold.getAdditional().getMasterOfTradeSkill());
			resourcesArray[GOLD_ALLIANCE_TAX] = String.format("%d %%", gold.getAdditional().getPelnoVia());
			resourcesArray[GOLD_EMPEROR_UPKEEP_BONUS] = String.format("%d %%", gold.getAdditional().getMilitaryEconomistSkill());
			resourcesArray[GOLD_UNITS_UPKEEP] = String.format("%d", gold.getAdditional().getArmyUpkeep());
			resourcesArray[GOLD_MISSIONS_UPKEEP] = String.format("%d", gold.getAdditional().getArmyOnMissionUpkeep());
		} else if (obj instanceof Population) {
			// Population fills only slots 0 to 3.
			Population population = (Population) obj;
			resourcesArray[0] = String.format("%d", population.getCount());
			resourcesArray[1] = String.format("%d", population.getGrowth());
			resourcesArray[2] = String.format("%d", population.getLostFromFarms());
			resourcesArray[3] = String.format("%d", population.getLimit());

		}
	}
	
	private void addInformationString() {
		// Only three combinations add a row. With no indestructibility and a time of 0 the
		// fortress prompt is shown. When indestructible with a time of 0 or less, a confirmation
		// is shown. With no indestructibility and a positive time, a countdown row is shown. An
		// indestructible colony with a positive time, or a non-indestructible one with a negative
		// time, adds nothing.
		if (model.getInColony()) {
			boolean isIndestructible = model.isIndestructibleColony();
			int time = model.getIndestructibleColonyIn();
			if (!isIndestructible && time == 0) {
				View view = inflateBasicTextView(getStringRes(R.string.build_fortress_8), false);
				economyLayout.addView(view);
			} else if (isIndestructible && time <= 0) {
				View view = inflateBasicTextView(getStringRes(R.string.colony_is_indestructible), false);
				economyLayout.addView(view);
			} else if (!isIndestructible && time > 0) {
				View view = inflateLayoutForDetailsWithTimer(getStringRes(R.string.indestructible_colony_in), time);
				economyLayout.addView(view);
			}
		}
		
		// The boxed bonus line is independent of the colony check and can appear for any holding.
		if (model.getHasBoxedBonus()) {
			View view = inflateBasicTextView(model.getBoxedBonusValue(), false);
			economyLayout.addView(view);
		}
	}
	
	private void addInfoForSpecialResourcesAndTerrain() {
		addSpecialResInfo(model.getSpecialResName(), model.getSpecialResBonus());
		addTerrainInfo();
		addGovernorSkillBonusesInfo();
		
		// The delimiter separates these sections from the colony information line, which is only
		// added for colonies.
		if (isColony) {
			economyLayout.addView(super.getDelimiterLine());
		}
	}
	
	private void addGovernorSkillBonusesInfo() {
		HoldingSkillBonusesItem[] governorBonusesItems = model.getHoldingSkillBonuses();
		// A null or empty array adds nothing, not even the section header.
		if (governorBonusesItems == null || governorBonusesItems.length == 0) {
			return;
		}
		View bonusView = inflateBasicTextView(getStringRes(R.string.governor_skill_bonuses), true);
		economyLayout.addView(bonusView);
		for (int i = 0; i < governorBonusesItems.length; i++) {
			View someView = super.inflateLayoutForDetails(governorBonusesItems[i].getLabel(), governorBonusesItems[i].getValue());
			economyLayout.addView(someView);
		}
	}
	
	private void addTerrainInfo() {
		// The terrain header is always added, even when there are no modifiers to list under it.
		View terrainTypeView = inflateBasicTextView(model.getTerrainType()+" "+getStringRes(R.string.terrain), true);
		economyLayout.addView(terrainTypeView);
		
		TerrainModifiersItem[] terrainItems = model.getTerrainModifiers();
		if (terrainItems == null || terrainItems.length == 0) {
			return;
		}
		
		for (int i = 0; i < terrainItems.length; i++) {
			View terrainItemsView = super.inflateLayoutForDetails(terrainItems[i].getLabel(), terrainItems[i].getValue());
			economyLayout.addView(terrainItemsView);
		}
	}
	
	private void addSpecialResInfo(String resName, String resBonuses) {
		View specialResNameView = super.inflateBasicTextView(resName, true);
		// If inflateBasicTextView returns null for the name, neither the name row nor the bonus
		// row is added.
		if (specialResNameView == null) {
			return;
		}
		View specialResBonuses = super.inflateBasicTextView(resBonuses, false);
		economyLayout.addView(specialResNameView);
		economyLayout.addView(specialResBonuses);
	}
	
	private View inflateLayoutForDetailsWithTimer(String textInRow, int timer) {
		View rowForDetails = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);
		TextView textView = (TextView) rowForDetails.findViewById(R.id.text_in_basic_row);
		// Appending "" turns a null label into the text "null" instead of passing null to setText.
		textView.setText(textInRow+"");

		TextView daysTextView = (TextView) rowForDetails.findViewById(R.id.text_view_for_days);
		TextView timerView = (TextView) rowForDetails.findViewById(R.id.amount_in_basic_row);
		formatTimer(timer, daysTextView, timerView);
		
		return rowForDetails;
	}
	
	private void formatTimer(int timer, TextView daysTextView, TextView timerView) {
		// Only a time strictly over one day is split. For example, 90000 seconds gives days = 1,
		// so the singular day label is used and 3600 seconds go to the countdown. Exactly 86400
		// takes the else branch and counts down in full with no day label.
		if (timer > SECONDS_IN_A_DAY) {
			// timer / SECONDS_IN_A_DAY is integer division, so the fraction is already dropped
			// before Math.floor.
			int days = (int) Math.floor(timer / SECONDS_IN_A_DAY);
			// One day uses the singular string, and two or more use the plural.
			String s = days > 1 ? getStringRes(R.string.alliance_casle_days) : getStringRes(R.string.alliance_casle_day);
			daysTextView.setText(String.format("%d %s", days, s));
			daysTextView.setVisibility(View.VISIBLE);
			prepareTimeInfo(timer - days * SECONDS_IN_A_DAY, timerView);
		} else {
			prepareTimeInfo(timer, timerView);
			daysTextView.setVisibility(View.GONE);
		}
	}
	
	private void prepareTimeInfo(int time, TextView textView) {
		// Removing key 1 first makes each refresh replace the previous countdown instead of adding
		// a second one.
		indestructibleTimer.removeSubscriber(1);
		// Seconds are converted to milliseconds. Callers pass at most 86400 seconds, so time*1000
		// stays within int range.
		BroadcastTimerSubscriber subscriber = new BroadcastTimerSubscriber(time*1000, 1, textView);	
		indestructibleTimer.subscribe(subscriber);
	}
	
	@Override
	public void onTimerFinished(int key) {
		if (onEconomyFinishedListener != null) {
			onEconomyFinishedListener.onEconomyFinished(key);
		}
	}
	
	public interface OnEconomyFinishedListener {
		void onEconomyFinished(int key);
	}
	
	private OnEconomyFinishedListener onEconomyFinishedListener;
	
	public void setOnEconomyFinishedListener(OnEconomyFinishedListener onEconomyFinishedListener) {
		this.onEconomyFinishedListener = onEconomyFinishedListener;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		indestructibleTimer.clear();
	};
}
