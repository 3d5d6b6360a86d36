/*
 * Click handler that drops the disband view's selection: it resets the position to -1 and the item
 * to null, redraws the list and hides the footer.
 */
package app.barracks

import android.view.View
import app.barracks2.BarracksDisbandPager
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity

class ClearSelectionClickListener(private val owner: BarracksDisbandView) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.clearSelection()
        owner.selectedPosition = -1
        owner.selectedItem = null
        owner.adapter.notifyDataSetChanged()
        owner.hideFooter()
    }
}
