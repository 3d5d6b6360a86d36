/*
 * Undoes a disband selection: resets the fragment, clears the selected position and item, redraws
 * the grid and hides the footer.
 */
package app.barracks

import android.view.View

class CancelClickListener(val fragment: DisbandFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val outerFragment = fragment
        outerFragment.resetState()
        outerFragment.selectedPosition = -1
        outerFragment.selectedItem = null
        outerFragment.adapter.notifyDataSetChanged()
        outerFragment.hideFooter()
    }
}
