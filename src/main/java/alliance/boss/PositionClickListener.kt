/*
 * Forwards any click to the adapter's listener, passing the integer fixed at construction.
 */
package alliance.boss

import android.view.View

class PositionClickListener (
        private val adapter: RankingAdapter,
        private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onItemSelected(position)
    }
}
