/*
 * Click handler that writes a preset number into the units count field and, when showCost is set,
 * refreshes the diamond cost label from the given calculation.
 */
package app.elvetor.ui;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.elvetor.UnitsInfo;
import org.pelrirel.android.v6.mvc.entity.elvetor.CalculationInfo;
import org.pelrirel.android.v6.util.NumberUtils;

public final class UnitsCountClickListener implements View.OnClickListener {

    public final UnitsInfo units;
    public final Integer value;
    public final boolean showCost;
    public final CalculationInfo calculation;

    public UnitsCountClickListener(UnitsInfo units, Integer value, boolean showCost, CalculationInfo calculation) {
        this.units = units;
        this.value = value;
        this.showCost = showCost;
        this.calculation = calculation;
    }

    @Override
    public void onClick(View v) {
        // Either view may be null, in which case only that update is skipped.
        TextView unitCountEdit = units.getUnitCountEdit();
        if (unitCountEdit != null) {
            // String.valueOf on a null Integer writes the text "null".
            unitCountEdit.setText(String.valueOf(value));
        }
        // The cost is computed only after the count text has been set.
        if (showCost) {
            TextView diamondCostView = units.getDiamondCost();
            if (diamondCostView != null) {
                Long diamondCost = units.calculateCost(calculation);
                diamondCostView.setText(NumberUtils.wholeFormat.format(diamondCost));
            }
        }
    }
}
