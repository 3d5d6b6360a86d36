package app.barracks

import android.view.View
import org.pelrirel.android.v6.mvc.view.AbstractView.SafeClickListener

class CancelClickListener(val fragment: DisbandFragment) : SafeClickListener() {

    override fun onClickAction(v: View) {
        val outerFragment = fragment
        outerFragment.resetState()
        // Clear the selection before notifying the adapter, so the grid redraws with nothing
        // selected.
        outerFragment.selectedPosition = -1
        outerFragment.selectedItem = null
        outerFragment.adapter.notifyDataSetChanged()
        outerFragment.hideFooter()
    }
}
