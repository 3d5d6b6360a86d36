/*
 * Fills the shared evolution chart screen with four chart sources from the model and gives each
 * selector button its icon. Through selectedChartEntity the buttons map crosswise: button one
 * shows r0, button two o0 (tertiary), button three u0 (quaternary) and button four h0 (secondary).
 */
package pelvetor.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

public class EconomicEvolutionFragment extends EvolutionChartFragment {

    @Override
    public final void onChildLayoutReady(View v) {
        // Must run first, because the base method is where the four button fields are looked up
        // and assigned.
        super.onChildLayoutReady(v);
        chartOneButton.setImageResource(R.drawable.evolution_income);
        chartTwoButton.setImageResource(R.drawable.evolution_holdings);
        chartThreeButton.setImageResource(R.drawable.evolution_user_evolution);
        chartFourButton.setImageResource(R.drawable.evolution_development);
    }

    @Override
    public final PelveTorEvolutionChartEntity primaryChartEntity() {
        return model.r0();
    }

    @Override
    public final PelveTorEvolutionChartEntity secondaryChartEntity() {
        return model.h0();
    }

    @Override
    public final PelveTorEvolutionChartEntity tertiaryChartEntity() {
        return model.o0();
    }

    @Override
    public final PelveTorEvolutionChartEntity quaternaryChartEntity() {
        return model.u0();
    }
}
