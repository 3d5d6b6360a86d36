/*
 * Supplies the tab for other statistics, with three buttons shown. Button one reads k0(), button
 * two V() and button three f0(); button four is hidden, and secondaryChartEntity, reached only
 * when no shown button is selected, returns null.
 */
package pelvetor.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

public class OtherEvolutionFragment extends EvolutionChartFragment {

    @Override
    public final void onChildLayoutReady(View v) {
        // Runs first so the button fields exist before icons are set.
        super.onChildLayoutReady(v);
        chartOneButton.setImageResource(R.drawable.evolution_great_people);
        chartTwoButton.setImageResource(R.drawable.evolution_activity);
        chartThreeButton.setImageResource(R.drawable.evolution_chests);
        chartFourButton.setVisibility(View.GONE);
    }

    @Override
    public final PelveTorEvolutionChartEntity primaryChartEntity() {
        return model.k0();
    }

    @Override
    public final PelveTorEvolutionChartEntity secondaryChartEntity() {
        return null;
    }

    @Override
    public final PelveTorEvolutionChartEntity tertiaryChartEntity() {
        return model.V();
    }

    @Override
    public final PelveTorEvolutionChartEntity quaternaryChartEntity() {
        return model.f0();
    }
}
