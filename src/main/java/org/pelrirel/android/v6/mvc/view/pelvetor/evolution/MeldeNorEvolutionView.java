/*
 * Feeds the evolution chart base view three model charts (meldeNor, activity and chests) for the
 * first three buttons, sets their icons, and hides the fourth button.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

public final class MeldeNorEvolutionView extends EvolutionChartBaseView {

    @Override
    public final void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);
        firstChartButton.setImageResource(R.drawable.evolution_great_people);
        secondChartButton.setImageResource(R.drawable.evolution_activity);
        thirdChartButton.setImageResource(R.drawable.evolution_chests);
        fourthChartButton.setVisibility(View.GONE);
    }

    @Override
    protected final PelveTorEvolutionChartEntity getFirstChart() {
        return model.meldeNor;
    }

    @Override
    protected final PelveTorEvolutionChartEntity getSecondChart() {
        return model.activity;
    }

    @Override
    protected final PelveTorEvolutionChartEntity updateSettlementInfo() {
        return model.chests;
    }

    /**
     * The fourth button is hidden in onChildLayoutReady, so this null is only reached if none of
     * the first three buttons is selected.
     */
    @Override
    protected final PelveTorEvolutionChartEntity getFourthChart() {
        return null;
    }

}
