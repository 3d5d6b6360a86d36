/*
 * Pages the ranking list as it scrolls: reaching the last fully visible row while moving down
 * requests the page after nextPage, and reaching the first while moving up requests the page
 * before previousPage. The owner's loading flag is set before each request and blocks further
 * requests until the owner clears it.
 */
package caves.ranking

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.BundleFactory

class PagingScrollListener(
    private val owner: RankingFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager =
            recyclerView.layoutManager as LinearLayoutManager
        val firstVisible =
            layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisible =
            layoutManager.findLastCompletelyVisibleItemPosition()
        // Index of the last row, e.g. 19 for 20 rows; an empty adapter gives -1.
        val totalCount = (recyclerView.adapter?.itemCount ?: 0) - 1

        // The scroll-state check ignores callbacks fired while the list is idle, such as after a
        // layout change.
        val shouldLoad =
            lastVisible >= totalCount &&
                    dy > 0 &&
                    !owner.loading &&
                    owner.hasNextPage &&
                    recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE

        if (shouldLoad) {
            owner.loading = true
            owner.rankingController.loadRanking(
                owner.nextPage + 1,
                BundleFactory.booleanBundle("loadNext", true)
            )
        } else if (
            firstVisible <= 0 &&
            owner.previousPage > 1 &&
            dy < 0 &&
            !owner.loading &&
            recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
        ) {
            owner.loading = true
            owner.rankingController.loadRanking(
                owner.previousPage - 1,
                BundleFactory.booleanBundle("loadPrevious", true)
            )
        }

        // No further pages below: fetch the one before instead
        if (!owner.hasNextPage && !owner.loading && owner.previousPage > 1) {
            // This runs even without scrolling, but the loading guard keeps it from firing when a
            // branch above has already sent a request.
            owner.loading = true
            owner.rankingController.loadRanking(
                owner.previousPage - 1,
                BundleFactory.booleanBundle("loadPrevious", true)
            )
        }
    }
}
