/*
 * Supplies the trade tab's two chart entities and icons. Button one reads t0() and button two
 * j0(); buttons three and four are hidden, matching quaternaryChartEntity and secondaryChartEntity
 * returning null.
 */
package pelvetor.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

public class TradeEvolutionFragment extends EvolutionChartFragment {

    @Override
    public final void onChildLayoutReady(View v) {
        // Runs first so the button fields exist before icons and visibility are set.
        super.onChildLayoutReady(v);
        chartOneButton.setImageResource(R.drawable.evolution_sale);
        chartTwoButton.setImageResource(R.drawable.evolution_donate);
        chartThreeButton.setVisibility(View.GONE);
        chartFourButton.setVisibility(View.GONE);
    }

    @Override
    public final PelveTorEvolutionChartEntity primaryChartEntity() {
        return model.t0();
    }

    @Override
    public final PelveTorEvolutionChartEntity secondaryChartEntity() {
        return null;
    }

    @Override
    public final PelveTorEvolutionChartEntity tertiaryChartEntity() {
        return model.j0();
    }

    @Override
    public final PelveTorEvolutionChartEntity quaternaryChartEntity() {
        return null;
    }
}
