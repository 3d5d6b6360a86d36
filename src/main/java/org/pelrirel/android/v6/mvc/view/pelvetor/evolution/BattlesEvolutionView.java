/*
 * Feeds the evolution chart base view three model charts (battles, army and casualties) for the
 * first three buttons, sets their icons, and hides the fourth button, whose chart is null.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

public final class BattlesEvolutionView extends EvolutionChartBaseView {


    @Override
    public final void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);
        firstChartButton.setImageResource(R.drawable.evolution_battles);
        secondChartButton.setImageResource(R.drawable.evolution_army);
        thirdChartButton.setImageResource(R.drawable.evolution_casualties);
        // A hidden button cannot be clicked, so the base view only reaches the null fourth chart
        // if none of the first three buttons is selected.
        fourthChartButton.setVisibility(View.GONE);
    }

    @Override
    protected final PelveTorEvolutionChartEntity getFirstChart() {
        return model.battles;
    }

    @Override
    protected final PelveTorEvolutionChartEntity getSecondChart() {
        return model.army;
    }

    /**
     * This supplies the third button's chart, because the base view's getActiveChart calls this
     * method for that button.
     */
    @Override
    protected final PelveTorEvolutionChartEntity updateSettlementInfo() {
        return model.casualties;
    }

    @Override
    protected final PelveTorEvolutionChartEntity getFourthChart() {
        return null;
    }
}
