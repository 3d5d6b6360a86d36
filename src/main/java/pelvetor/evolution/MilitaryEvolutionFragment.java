/*
 * Supplies the military tab's chart entities and icons, with three buttons shown. Button one reads
 * a0(), button two Z() and button three c0(); button four is hidden, and secondaryChartEntity,
 * reached only when no shown button is selected, returns null.
 */
package pelvetor.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;

public class MilitaryEvolutionFragment extends EvolutionChartFragment {

    @Override
    public final void onChildLayoutReady(View v) {
        // Runs first so the button fields exist before icons are set.
        super.onChildLayoutReady(v);
        chartOneButton.setImageResource(R.drawable.evolution_battles);
        chartTwoButton.setImageResource(R.drawable.evolution_army);
        chartThreeButton.setImageResource(R.drawable.evolution_casualties);
        chartFourButton.setVisibility(View.GONE);
    }

    @Override
    public final PelveTorEvolutionChartEntity primaryChartEntity() {
        return model.a0();
    }

    @Override
    public final PelveTorEvolutionChartEntity secondaryChartEntity() {
        return null;
    }

    @Override
    public final PelveTorEvolutionChartEntity tertiaryChartEntity() {
        return model.Z();
    }

    @Override
    public final PelveTorEvolutionChartEntity quaternaryChartEntity() {
        return model.c0();
    }
}
