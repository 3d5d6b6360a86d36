package app.barracks

import android.graphics.Bitmap
import android.view.View
import java.io.Serializable
import org.pelrirel.android.v6.custom.view.elvetor.UnitsInfo
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView

/**
 * what 0 expects a BarracksRecruitView, a Bitmap and a UnitsItem. Any other value expects
 * UnitsInfo, a UnitsActionListener and an ArmyItem. Mismatched types fail at the casts.
 */
class OnClickDispatcher(
    private val what: Int,
    private val cat: Serializable,
    private val hostView: Any,
    private val secondArg: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (what) {
            0 -> (hostView as BarracksRecruitView)
                .apply {
                    disableLayout()
                    playSoundFx()
                }
                .showUnitInfoDialog(
                    secondArg as Bitmap,
                    cat as BarracksRecruitEntity.GroupsItem.UnitsItem
                )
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
