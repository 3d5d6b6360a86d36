package app.barracks

import android.view.View
import app.barracks2.BarracksDisbandPager
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity
import org.pelrirel.android.v6.mvc.view.AbstractView

class ClearSelectionClickListener(private val owner: BarracksDisbandView) : AbstractView<BarracksDisbandEntity, BarracksDisbandPager?>.SafeClickListener() {
    override fun onSafeClick(v: View) {
        owner.clearSelection()
        // -1 together with a null item means no selection. Both are reset before the adapter
        // redraws, so no row is drawn as selected.
        owner.selectedIndex = -1
        owner.selectedItem = null
        owner.adapter.notifyDataSetChanged()
        owner.hideFooter()
    }
}
