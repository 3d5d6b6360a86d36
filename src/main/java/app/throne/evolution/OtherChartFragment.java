/*
 * Supplies three charts, from getMeldeNorChart, getActivityChart and getChestsChart, to the shared
 * chart screen and hides the fourth tab button.
 */
package app.throne.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

/**
 * The Fragment for the Other tab
 */
public class OtherChartFragment extends EvolutionChartFragment {

	@Override
	public final void onChildLayoutReady(View view){
		super.onChildLayoutReady(view);
		tabOneButton.setImageResource(R.drawable.evolution_great_people);
		tabTwoButton.setImageResource(R.drawable.evolution_activity);
		tabThreeButton.setImageResource(R.drawable.evolution_chests);
		tabFourButton.setVisibility(View.GONE);
	}

	@Override
	public final PelveTorEvolutionChartEntity firstTabEntity() {
		return model.getMeldeNorChart();
	}

	/**
	 * Returns null; currentEntity falls back to this only when none of the three visible buttons
	 * is selected.
	 */
	@Override
	public final PelveTorEvolutionChartEntity defaultTabEntity() {
		return null;
	}

	@Override
	public final PelveTorEvolutionChartEntity secondTabEntity() {
		return model.getActivityChart();
	}

	@Override
	public final PelveTorEvolutionChartEntity thirdTabEntity() {
		return model.getChestsChart();
	}
}
