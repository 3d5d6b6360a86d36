package app.conquest

import app.util.BundleFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorvidex.DorviDexRankingController

/**
 * Pages the ranking list in both directions as the user scrolls, calling controller.loadRanking
 * with a bundle flag that says whether the new page goes after or before the loaded ones. The
 * owner fragment holds the shared state: loading, hasNextPage, and the first and last loaded page
 * numbers.
 */
class PagingScrollListener(val owner: DorviDexRankingFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        val manager = layoutManager as LinearLayoutManager
        val firstVisibleItemPosition =
            manager.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibleItemPosition =
            manager.findLastCompletelyVisibleItemPosition()
        // Forward paging needs the last row fully visible, a downward scroll, no load in flight, a
        // next page and a non-idle scroll state. For example, lastLoadedPage 4 asks for page 5.
        if (lastCompletelyVisibleItemPosition >= (recyclerView.adapter?.itemCount
                ?: 0) - 1 && dy > 0 && !owner.loading
            && owner.hasNextPage && recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE ) {
            // Set before the request so that later scroll callbacks skip every branch while it
            // stays true.
            owner.loading = true
            val data = BundleFactory.withBoolean("loadNext", true)
            val controller  = owner.controller
            controller.loadRanking(owner.lastLoadedPage + 1, data)
        } else if (firstVisibleItemPosition <= 0 && owner.firstLoadedPage > 1
            && dy < 0 && !owner.loading
            && recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE ) {
            // Backward paging mirrors this at the top of the list: firstLoadedPage 3 asks for page
            // 2, and no page below 1 is ever requested.
            owner.loading = true
            val data = BundleFactory.withBoolean("loadPrevious", true)
            val controller  = owner.controller
            controller.loadRanking(owner.firstLoadedPage - 1, data)
        }
        // This check runs on every scroll callback, whatever the direction or state. With no next
        // page and earlier pages remaining, it requests firstLoadedPage - 1, flagged as
        // loadPrevious.
        if (!owner.hasNextPage && !owner.loading
            && owner.firstLoadedPage > 1
        ) {
            owner.loading = true
            val data = BundleFactory.withBoolean("loadPrevious", true)
            val controller  = owner.controller
            controller.loadRanking(owner.firstLoadedPage - 1, data)
        }
    }
}
