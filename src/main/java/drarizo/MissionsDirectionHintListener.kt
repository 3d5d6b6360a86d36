/*
 * Shows the direction hint string as a toast popup at the clicked view; the cast throws if that
 * view isn't an ImageView.
 */
package drarizo

import android.view.View
import android.widget.ImageView
import org.pelrirel.android.v6.R

class MissionsDirectionHintListener(
    private val tabFragment: DrariZoToTab
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val msg: String = tabFragment.getString(R.string.missions_direction_hint)
        tabFragment.showToastPopup(view as ImageView, msg)
    }
}
