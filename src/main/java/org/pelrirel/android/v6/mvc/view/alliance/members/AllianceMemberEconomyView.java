/*
 * Shows one alliance member's economy: resources on hand and income per hour, upkeep, population
 * figures, happiness, tax, tax efficiency, building levels, total income and population lost from
 * farms. onChildLayoutReady looks up each TextView once and caches it in a field, and onRefreshUi
 * then writes the model's values into those fields. So onRefreshUi needs onChildLayoutReady to
 * have run, and it reads the model and its nested objects (currentResources, incomePerHour,
 * happiness, tax) without null checks. Most counts go through NumberFormatter.formatObject, and a
 * few are formatted inline.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceSecondaryController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllianceMemberEconomyView extends
		AbstractView<AllianceMemberEconomyEntity, AllianceSecondaryController> {

	/**
	 * Each view field is assigned in onChildLayoutReady and written in onRefreshUi.
	 */
	private TextView userNameView;

	private TextView woodView;
	private TextView ironView;
	private TextView stoneView;
	private TextView goldView;
	private TextView incomeWoodView;
	private TextView incomeIronView;
	private TextView incomeStoneView;
	private TextView incomeGoldView;
	private TextView upkeepView;

	// population
	private TextView idleVillagersView;
	private TextView workersView;
	private TextView homelessView;
	private TextView wholePopulationView;
	private TextView populationLimitView;
	private TextView populationGrowthView;

	// happiness
	private TextView happinessView;

	// taxes
	private TextView taxView;
	private TextView efficiencyView;

	// production
	private TextView universityLevelView;
	private TextView architectureLevelView;

	private TextView incomeView;
	private TextView farmLossView;

	@Override
	public final void onChildLayoutReady(View view) {
		// Each id must exist in the layout returned by getViewId, or the cast field stays null and
		// onRefreshUi fails on it.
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
		homelessView = (TextView) view.findViewById(R.id.members_homeless_population);
		wholePopulationView = (TextView) view.findViewById(R.id.members_whole_population);
		populationLimitView = (TextView) view.findViewById(R.id.members_population_limit);
		populationGrowthView = (TextView) view.findViewById(R.id.members_population_growth);

		happinessView = (TextView) view.findViewById(R.id.members_current_happyness);

		taxView = (TextView) view.findViewById(R.id.members_tax);
		efficiencyView = (TextView) view.findViewById(R.id.members_efficiency);

		universityLevelView = (TextView) view.findViewById(R.id.university_level);
		architectureLevelView = (TextView) view.findViewById(R.id.arhitecture_level);

		incomeView = (TextView) view.findViewById(R.id.empire_income);
		farmLossView = (TextView) view.findViewById(R.id.members_population_lost_from_farms);
	}

	@Override
	public final void onRefreshUi() {
		userNameView.setText(model.userName);
		AllianceMemberEconomyEntity.CurrentResources currentResources = model.currentResources;
		// Current stock of each resource, one view per resource.
		woodView.setText(NumberFormatter.formatObject(currentResources.wood));
		ironView.setText(NumberFormatter.formatObject(currentResources.iron));
		stoneView.setText(NumberFormatter.formatObject(currentResources.stone));
		goldView.setText(NumberFormatter.formatObject(currentResources.gold));

		AllianceMemberEconomyEntity.IncomePerHour incomePerHour = model.incomePerHour;
		// Per-hour income for the same four resources, in the same order as the stock views above.
		incomeWoodView.setText(NumberFormatter
				.formatObject(incomePerHour.wood));
		incomeIronView.setText(NumberFormatter
				.formatObject(incomePerHour.iron));
		incomeStoneView.setText(NumberFormatter
				.formatObject(incomePerHour.stone));
		incomeGoldView.setText(NumberFormatter
				.formatObject(incomePerHour.gold));

		// Upkeep is shown as a cost, so the formatted value gets a leading "-", giving "-"
		// followed by the formatted upkeep.
		upkeepView.setText(LanguageUtils.formatText("-%s",
				NumberFormatter.formatObject(model.empireUpkeep)));

		// population
		idleVillagersView.setText(NumberFormatter
				.formatObject(model.freePopulation));
		workersView.setText(NumberFormatter.formatObject(model.workers));
		homelessView.setText(NumberFormatter
				.formatObject(model.homelessPopulation));
		wholePopulationView.setText(NumberFormatter
				.formatObject(model.population));
		populationLimitView.setText(NumberFormatter
				.formatObject(model.populationLimit));
		populationGrowthView.setText(NumberFormatter
				.formatObject(model.populationGrowth));

		AllianceMemberEconomyEntity.Happiness happiness = model.happiness;
		double currentHappyness = happiness.current;
		int maxHappyness = happiness.maximum;
		// A whole-number current value is cast to long and printed with %d, so 75.0 of 100 shows
		// "75/100" instead of "75.0/100". A fractional value such as 72.5 goes through %s and
		// keeps its decimals, giving "72.5/100".
		if (currentHappyness == (long) currentHappyness) {
			happinessView.setText(LanguageUtils.formatText("%d/%s",
					(long) currentHappyness, maxHappyness));
		} else {
			happinessView.setText(LanguageUtils.formatText("%s/%s",
					currentHappyness, maxHappyness));
		}

		// taxes
		String taxName = model.tax.name;
		taxView.setText(String.format("%s", taxName));
		taxView.setText(String.format("%s", taxName));
		// %d needs collectability to be an integer type, and %% prints a literal percent sign, so
		// 85 shows "85%".
		efficiencyView.setText(String.format("%d%%", model.collectability));

		// production
		universityLevelView.setText(String.valueOf(model.universityLevel));
		int arhitectureLevel = model.architectureLevel;
		architectureLevelView.setText(String.valueOf(arhitectureLevel));

		String income = NumberFormatter.formatObject(model.totalIncome);
		incomeView.setText(income);
		int populationLostFromFarms = model.populationLostFromFarms;
		String farmLoss = NumberFormatter.formatObject(populationLostFromFarms);
		farmLossView.setText(farmLoss);
		// Only a negative farm loss switches the text to red. Otherwise the view's color is not
		// changed here.
		if (populationLostFromFarms < 0) {
			farmLossView
					.setTextColor(getResources().getColor(R.color.TextColorRed));

		}
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_members_economy_title);
	}

	@Override
	public final int getViewId() {
		// The layout that holds every id looked up in onChildLayoutReady.
		return R.layout.view_alliance_member_economy;
	}
}
