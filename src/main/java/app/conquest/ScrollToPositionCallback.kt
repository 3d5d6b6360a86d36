/*
 * Scrolls a list to an item once a view's measured size is known, through
 * ViewUtils2.OnSizeReadyCallback.
 */
package app.conquest

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.util.ViewUtils2

class ScrollToPositionCallback(
    val recyclerView: RecyclerView,
    val position: Int?
) : ViewUtils2.OnSizeReadyCallback {
    /**
     * Targets position - 1 at half the height, e.g. position 5 with height 800 puts index 4 at
     * offset 400. A null position throws.
     */
    override fun onSizeReady(width: Int, height: Int) {
        val layoutManager    = recyclerView.layoutManager
        (layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(position!! - 1, height / 2)
    }
}
