/*
 * Handles a click on the units info view by checking whether the unit count field has text. With
 * text, it requests a revive for diamonds; with none, it reports the timer as finished.
 */
package app.elvetor.ui

import android.view.View
import org.pelrirel.android.v6.custom.view.elvetor.UnitsInfo
import org.pelrirel.android.v6.mvc.entity.elvetor.CalculationInfo
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity

class UnitsInfoClickListener(
    private val unitsInfo: UnitsInfo,
    private val listener: UnitsInfo.UnitsActionListener,
    private val armyItem: PelveTorArmyEntity.ArmyItem,
    private val calculation: CalculationInfo?
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!unitsInfo.unitCountEdit?.text.isNullOrEmpty()) {
            // toInt() throws NumberFormatException on non-numeric text such as "12a"; the cost
            // computed from calculation is truncated to Int.
            listener.onReviveWithDiamonds(unitsInfo.unitCountEdit?.text.toString().toInt(), unitsInfo.calculateCost(calculation).toInt(), armyItem.type)
        } else {
            listener.onTimerFinished()
        }
    }
}
