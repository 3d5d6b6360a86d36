/*
 * Forwards the disband button tap to DisbandFragment.showDisbandDialog.
 */
package app.barracks

import android.view.View

class DisbandClickListener(val fragment: DisbandFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        DisbandFragment.showDisbandDialog(fragment)
    }
}
