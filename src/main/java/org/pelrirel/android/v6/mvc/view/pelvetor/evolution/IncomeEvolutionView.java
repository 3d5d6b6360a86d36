/*
 * Feeds the evolution chart base view four model charts in button order (income, holdings, user
 * evolution and development) and gives each button its icon. No button is hidden, so
 * getActiveChart can reach every getter.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

public final class IncomeEvolutionView extends EvolutionChartBaseView {

    @Override
    public final void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);
        firstChartButton.setImageResource(R.drawable.evolution_income);
        secondChartButton.setImageResource(R.drawable.evolution_holdings);
        thirdChartButton.setImageResource(R.drawable.evolution_user_evolution);
        fourthChartButton.setImageResource(R.drawable.evolution_development);
    }

    @Override
    protected final PelveTorEvolutionChartEntity getFirstChart() {
        return model.income;
    }

    @Override
    protected final PelveTorEvolutionChartEntity getSecondChart() {
        return model.holdings;
    }

    /**
     * This supplies the third button's chart, because the base view's getActiveChart calls this
     * method for that button.
     */
    @Override
    protected final PelveTorEvolutionChartEntity updateSettlementInfo() {
        return model.userEvolution;
    }

    @Override
    protected final PelveTorEvolutionChartEntity getFourthChart() {
        return model.development;
    }

}
