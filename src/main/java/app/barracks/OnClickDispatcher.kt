package app.barracks

import android.view.View
import java.io.Serializable
import org.pelrirel.android.v6.custom.view.elvetor.UnitsInfo
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity

/**
 * The revive click of UnitsInfo: hostView is the UnitsInfo, secondArg its UnitsActionListener and
 * cat the ArmyItem. Mismatched types fail at the casts.
 */
class OnClickDispatcher(
    private val what: Int,
    private val cat: Serializable,
    private val hostView: Any,
    private val secondArg: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (what) {
            else -> {
                val view     = hostView as UnitsInfo
                val listener = secondArg as UnitsInfo.UnitsActionListener
                val item     = cat as PelveTorArmyEntity.ArmyItem
                val edit     = view.unitCountEdit

                // An empty count field calls onTimerFinished instead of reviving; otherwise the
                // text is read as an Int count.
                if (edit != null && edit.text?.isEmpty() == true) {
                    listener.onTimerFinished()
                } else {
                    val n = view.unitCountEdit?.text.toString().toInt()
                    listener.onReviveUnits(n, item.getType())
                }
            }
        }
    }
}
