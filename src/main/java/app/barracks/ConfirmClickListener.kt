package app.barracks

import android.view.View
import app.barracks2.BarracksDisbandPager
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity
import org.pelrirel.android.v6.mvc.view.AbstractView

/**
 * Passes the confirm click straight to the owner's showDisbandDialog and keeps no state of its
 * own.
 */
class ConfirmClickListener(private val owner: BarracksDisbandView) : AbstractView<BarracksDisbandEntity, BarracksDisbandPager?>.SafeClickListener() {
    override fun onSafeClick(v: View) {
        owner.showDisbandDialog()
    }
}
