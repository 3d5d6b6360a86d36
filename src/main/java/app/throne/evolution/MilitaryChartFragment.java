/*
 * Supplies three military charts, battles, army and casualties, to the shared chart screen and
 * hides the fourth tab button.
 */
package app.throne.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

/**
 * The Fragment for the Military tab
 */
public class MilitaryChartFragment extends EvolutionChartFragment {

	@Override
	public final void onChildLayoutReady(View view){
		super.onChildLayoutReady(view);
		tabOneButton.setImageResource(R.drawable.evolution_battles);
		tabTwoButton.setImageResource(R.drawable.evolution_army);
		tabThreeButton.setImageResource(R.drawable.evolution_casualties);
		tabFourButton.setVisibility(View.GONE);
	}
	@Override
	public final PelveTorEvolutionChartEntity firstTabEntity() {
		return model.getBattlesChart();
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
		return model.getArmyChart();
	}

	@Override
	public final PelveTorEvolutionChartEntity thirdTabEntity() {
		return model.getCasualtiesChart();
	}
}
