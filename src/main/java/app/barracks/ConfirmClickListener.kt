/*
 * Click handler that opens the disband dialog for its BarracksDisbandView owner.
 */
package app.barracks

import android.view.View

class ConfirmClickListener(private val owner: BarracksDisbandView) : View.OnClickListener {
    override fun onClick(v: View) {
        BarracksDisbandView.showDisbandDialog(owner)
    }
}
