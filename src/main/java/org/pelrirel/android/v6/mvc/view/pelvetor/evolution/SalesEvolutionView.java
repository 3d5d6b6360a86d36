/*
 * Feeds the evolution chart base view two model charts (sale and donate) for the first two
 * buttons, sets their icons, and hides the third and fourth buttons.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

public final class SalesEvolutionView extends EvolutionChartBaseView {


    @Override
    public final void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);
        firstChartButton.setImageResource(R.drawable.evolution_sale);
        secondChartButton.setImageResource(R.drawable.evolution_donate);
        thirdChartButton.setVisibility(View.GONE);
        fourthChartButton.setVisibility(View.GONE);
    }

    @Override
    protected final PelveTorEvolutionChartEntity getFirstChart() {
        return model.sale;
    }

    @Override
    protected final PelveTorEvolutionChartEntity getSecondChart() {
        return model.donate;
    }

    /**
     * Both remaining getters return null. Because the third and fourth buttons are hidden,
     * getActiveChart only reaches them when neither of the first two buttons is selected.
     */
    @Override
    protected final PelveTorEvolutionChartEntity updateSettlementInfo() {
        return null;
    }

    @Override
    protected final PelveTorEvolutionChartEntity getFourthChart() {
        return null;
    }

}
