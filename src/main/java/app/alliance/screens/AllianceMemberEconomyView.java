/*
 * Fills one alliance member's economy screen with the stock and hourly income of wood, iron, stone
 * and gold, plus upkeep, population figures, happiness, tax, efficiency, building levels, income
 * and population lost from farms. onChildLayoutReady looks up every view and records the farm loss
 * view's original colours. onRefreshUi needs those lookups done first: it reads each value from
 * the model and writes it to its view. Most counts go through the shared formatNumber helper.
 * Efficiency and the two building levels are written without it.
 */
package app.alliance.screens;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import economy.EconomyController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceMemberEconomyView extends AbstractView<AllianceMemberEconomyEntity, EconomyController> {

	public TextView userNameView;
	public TextView woodView;
	public TextView ironView;
	public TextView stoneView;
	public TextView goldView;

	public TextView incomeWoodView;
	public TextView incomeIronView;
	public TextView incomeStoneView;
	public TextView incomeGoldView;
	public TextView upkeepView;

	public TextView idleVillagersView;
	public TextView workersView;
	public TextView homelessPopulationView;
	public TextView populationView;
	public TextView populationLimitView;
	public TextView populationGrowthView;

	public TextView happinessView;
	public TextView taxView;
	public TextView efficiencyView;

	public TextView universityLevelView;
	public TextView architectureLevelView;

	public TextView incomeView;

	public TextView farmLossView;

	/**
	 * Captured at layout time, so the red colour set on one refresh can be undone on a later one.
	 */
	private ColorStateList farmLossDefaultColors;

	@Override
	public final void onChildLayoutReady(View view) {
		userNameView = (TextView) view.findViewById(R.id.members_user_name);
		woodView = (TextView) view.findViewById(R.id.current_wood);
		ironView = (TextView) view.findViewById(R.id.current_iron);
		stoneView = (TextView) view.findViewById(R.id.current_stone);
		goldView = (TextView) view.findViewById(R.id.current_gold);

		incomeWoodView = (TextView) view.findViewById(R.id.income_wood);
		incomeIronView = (TextView) view.findViewById(R.id.income_iron);
		incomeStoneView = (TextView) view.findViewById(R.id.income_stone);
		incomeGoldView = (TextView) view.findViewById(R.id.income_gold);
		upkeepView = (TextView) view.findViewById(R.id.empire_upkeep);

		idleVillagersView = (TextView) view.findViewById(R.id.idle_villagers);
		workersView = (TextView) view.findViewById(R.id.members_workers);
		homelessPopulationView = (TextView) view.findViewById(R.id.members_homeless_population);
		populationView = (TextView) view.findViewById(R.id.members_whole_population);
		populationLimitView = (TextView) view.findViewById(R.id.members_population_limit);
		populationGrowthView = (TextView) view.findViewById(R.id.members_population_growth);

		happinessView = (TextView) view.findViewById(R.id.members_current_happyness);
		taxView = (TextView) view.findViewById(R.id.members_tax);
		efficiencyView = (TextView) view.findViewById(R.id.members_efficiency);

		universityLevelView = (TextView) view.findViewById(R.id.university_level);
		architectureLevelView = (TextView) view.findViewById(R.id.arhitecture_level);

		incomeView = (TextView) view.findViewById(R.id.empire_income);

		farmLossView = (TextView) view.findViewById(R.id.members_population_lost_from_farms);
		farmLossDefaultColors = farmLossView.getTextColors();
	}

	@Override
	public final void onRefreshUi() {
		userNameView.setText(model.getUserName());
		// currentResources, and incomePerHour below, are dereferenced directly, so the model must
		// return non-null objects for both.
		AllianceMemberEconomyEntity.CurrentResources currentResources = model.getCurrentResources();
		int currentWood = currentResources.wood;
		woodView.setText(formatNumber(currentWood));
		int currentIron = currentResources.iron;
		ironView.setText(formatNumber(currentIron));
		int currentStone = currentResources.stone;
		stoneView.setText(formatNumber(currentStone));
		int currentGold = currentResources.gold;
		goldView.setText(formatNumber(currentGold));
		AllianceMemberEconomyEntity.IncomePerHour incomePerHour = model.getIncomePerHour();
		int incomeWood = incomePerHour.wood;
		incomeWoodView.setText(formatNumber(incomeWood));
		int incomeIron = incomePerHour.iron;
		incomeIronView.setText(formatNumber(incomeIron));
		int incomeStone = incomePerHour.stone;
		incomeStoneView.setText(formatNumber(incomeStone));
		int incomeGold = incomePerHour.gold;
		incomeGoldView.setText(formatNumber(incomeGold));
		int empireUpkeepHour = model.getEmpireUpkeep();
		String formattedUpkeepHour = formatNumber(empireUpkeepHour);
		// Upkeep is shown as a cost: the formatted upkeep follows a minus sign, so a value
		// formatted as 1250 appears as -1250.
		upkeepView.setText(LocaleManager.formatLocalized("-%s", formattedUpkeepHour));
		int idleVillagersCount = model.getIdleVillagers();
		idleVillagersView.setText(formatNumber(idleVillagersCount));
		int workersCount = model.getWorkers();
		workersView.setText(formatNumber(workersCount));
		int homelessPopulation = model.getHomelessPopulation();
		homelessPopulationView.setText(formatNumber(homelessPopulation));
		int population = model.getPopulation();
		populationView.setText(formatNumber(population));
		int populationLimit = model.getPopulationLimit();
		populationLimitView.setText(formatNumber(populationLimit));
		int populationGrowth = model.getPopulationGrowth();
		populationGrowthView.setText(formatNumber(populationGrowth));
		AllianceMemberEconomyEntity.Happiness happiness = model.getHappiness();
		// Happiness is a double, while the tithe part is an int.
		double currentHappiness = happiness.getCurrentHappiness();
		int happinessFromTithe = happiness.getHappinessFromTithe();
		// A whole happiness value is printed through the long cast with no fraction, and any other
		// value is printed as the double itself. With a tithe of 10, a value of 75.0 gives 75/10,
		// while 75.5 gives 75.5/10.
		if (currentHappiness == (long) currentHappiness) {
			happinessView.setText(LocaleManager.formatLocalized("%d/%s", (long) currentHappiness, happinessFromTithe));
		} else {
			happinessView.setText(LocaleManager.formatLocalized("%s/%s", currentHappiness, happinessFromTithe));
		}
		// getTax() is dereferenced directly. Its name is joined to an empty string, so a null name
		// shows as the text null.
		String taxName = model.getTax().getName();
		taxView.setText("" + taxName);
		taxView.setText("" + taxName);
		int efficiency = model.getEfficiency();
		// Written with String.format and a literal percent sign, so an efficiency of 80 shows as
		// 80%.
		efficiencyView.setText(String.format("%d%%", efficiency));
		int universityCount = model.getUniversityLevel();
		// The building levels are written as plain decimal text through String.valueOf rather than
		// formatNumber.
		universityLevelView.setText(String.valueOf(universityCount));
		int architectCount = model.getArchitectureLevel();
		architectureLevelView.setText(String.valueOf(architectCount));
		int empireIncome = model.getEmpireIncome();
		String formattedEmpireIncome = formatNumber(empireIncome);
		incomeView.setText(formattedEmpireIncome);
		int populationFromFarmLoss = model.getPopulationLostFromFarms();
		String formattedFarmLoss = formatNumber(populationFromFarmLoss);
		farmLossView.setText(formattedFarmLoss);
		// A negative value is shown in red; zero and positive values use the layout's default colour.
		if (populationFromFarmLoss < 0) {
			farmLossView.setTextColor(getResources().getColor(R.color.TextColorRed));
		} else {
			// Restoring the saved colours is needed because the view would otherwise keep the red
			// colour from an earlier refresh after the loss stops being negative.
			farmLossView.setTextColor(farmLossDefaultColors);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_alliance_member_economy;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_members_economy_title);
	}

	/**
	 * Used for every count on the screen except efficiency and the building levels. The output
	 * follows NumberUtils.wholeFormat.
	 */
	public static String formatNumber(int number) {
		return NumberUtils.wholeFormat.format(number);
	}

}
