package app.conquest

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.dorviDex.DorviDexService
import app.dorvidex.DorviDexBattleHistoryController
import app.dorvidex.DorviDexHistoryCallback

/**
 * Requests the next battle-history page when the user scrolls down onto the last item while the
 * fragment reports another page. Repeat requests are held back until the one already sent has come
 * back.
 */
class BattleHistoryScrollListener(val fragment: BattleHistoryFragment) :
    RecyclerView.OnScrollListener() {

    // The list and its size when the last page was asked for: while both stand, that page is
    // still on its way. An appended page grows the list; the top button replaces it.
    private var requestedItems: List<*>? = null
    private var requestedCount = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastCompletelyVisibleItemPosition = layoutManager
            .findLastCompletelyVisibleItemPosition()
        // All four conditions must hold: the last row is fully visible, the scroll is downward, a
        // next page is known, and no request is pending. For example, after a request made at size
        // 20, further scrolling sends nothing until the list grows or is replaced.
        if (lastCompletelyVisibleItemPosition >= (recyclerView.adapter?.itemCount ?: 0) - 1
            && dy > 0 && fragment.hasNextPage
            && !(fragment.adapter?.items === requestedItems && requestedItems?.size == requestedCount)
        ) {
            val controller = BattleHistoryFragment.controllerOf(fragment) as DorviDexBattleHistoryController
            // The page number comes from the fragment's page field, so after page 2 is appended
            // this asks for page 3.
            val nextPage = fragment.page + 1
            requestedItems = fragment.adapter?.items
            requestedCount = requestedItems?.size ?: -1
            val callback = controller.callback
            AsyncServiceFactory.createAsyncService(
                DorviDexService::class.java,
                DorviDexHistoryCallback(controller, callback)
            ).loadBattleHistoryTab(nextPage)
        }
    }
}
