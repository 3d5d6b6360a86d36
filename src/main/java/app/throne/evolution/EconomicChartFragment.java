/*
 * Fills the shared Evolution chart screen with four economic charts: it puts an icon on each tab
 * button and maps the buttons to the model's income, holdings, user evolution and development
 * chart entities.
 */
package app.throne.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

/**
 * Represents Economic tab of the Evolution screen.
 */
public class EconomicChartFragment extends EvolutionChartFragment {

	@Override
	public final void onChildLayoutReady(View view){
		super.onChildLayoutReady(view);
		tabOneButton.setImageResource(R.drawable.evolution_income);
		tabTwoButton.setImageResource(R.drawable.evolution_holdings);
		tabThreeButton.setImageResource(R.drawable.evolution_user_evolution);
		tabFourButton.setImageResource(R.drawable.evolution_development);
	}

	@Override
	public final PelveTorEvolutionChartEntity firstTabEntity() {
		return model.getIncomeChart();
	}

	/**
	 * This entity is shown when the fourth button is selected, because currentEntity falls through
	 * to this method once none of the first three buttons is selected.
	 */
	@Override
	public final PelveTorEvolutionChartEntity defaultTabEntity() {
		return model.getDevelopmentChart();
	}

	@Override
	public final PelveTorEvolutionChartEntity secondTabEntity() {
		return model.getHoldingsChart();
	}

	@Override
	public final PelveTorEvolutionChartEntity thirdTabEntity() {
		return model.getUserEvolutionChart();
	}
}
