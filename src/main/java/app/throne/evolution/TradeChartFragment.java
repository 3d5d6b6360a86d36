/*
 * Supplies two trade charts, sale and donate, to the shared chart screen and hides the third and
 * fourth tab buttons.
 */
package app.throne.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

/**
 * The Fragment is for Trade tab
 */
public class TradeChartFragment extends EvolutionChartFragment {

	@Override
	public final void onChildLayoutReady(View view){
		super.onChildLayoutReady(view);
		tabOneButton.setImageResource(R.drawable.evolution_sale);
		tabTwoButton.setImageResource(R.drawable.evolution_donate);
		tabThreeButton.setVisibility(View.GONE);
		tabFourButton.setVisibility(View.GONE);
	}
	@Override
	public final PelveTorEvolutionChartEntity firstTabEntity() {
		return model.getSaleChart();
	}

	/**
	 * currentEntity reaches this method and thirdTabEntity, both of which return null, only when
	 * neither of the two visible buttons is selected.
	 */
	@Override
	public final PelveTorEvolutionChartEntity defaultTabEntity() {
		return null;
	}

	@Override
	public final PelveTorEvolutionChartEntity secondTabEntity() {
		return model.getDonateChart();
	}

	@Override
	public final PelveTorEvolutionChartEntity thirdTabEntity() {
		return null;
	}
}
