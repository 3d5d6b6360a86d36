/*
 * Shows a paged ranking list and opens player or alliance detail dialogs from the same result
 * callback. onChildLayoutReady wires the column header listeners, the adapter and a paging scroll
 * listener, and registers the fragment as the controller's update listener. Results then reach
 * onResult, which dispatches by entity type. Ranking entities go to loadRankingsData, which
 * prepends, appends or replaces adapter items depending on keys in the extras bundle and keeps
 * firstLoadedPage and lastLoadedPage in step. onClick sets the loading flag before its requests,
 * loadRankingsData clears it, and scrollPending carries a scroll request over to the next load.
 */
package app.conquest

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.barbarian.MultiActionClickListener
import alliancecontroller.OpenAllianceCallback
import app.dorvidex.DorviDexRankingController
import sylatra.BossUserIdCallback
import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers
import app.map.holdings.HoldingsController
import app.mvc.model.Presenter
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingEntity
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.util.ViewUtils2
import app.chat.ui.RankingPlayersDialog
import ranking.RankingAlliancesDialog
import app.ranking.callbacks.RankingBase
import app.ranking.callbacks.RankingSubcontroller
import app.mvc.view.TabChildFragment

class DorviDexRankingFragment :
    TabChildFragment<DorviDexRankingEntity, DorviDexRankingController>(),
    HoldingsController.HoldingsResultListener,
    View.OnClickListener {

    var recyclerView: RecyclerView? = null
    var adapter: DorviDexRankingAdapter? = null
    var emptyView: TextView? = null

    /**
     * True while a ranking request is outstanding; set by onClick and reset at the very end of
     * loadRankingsData.
     */
    @JvmField var loading: Boolean = false
    /**
     * Read from the hasNextPage extra after each ranking result, and from the pager data in
     * onRefreshUi.
     */
    var hasNextPage: Boolean = false

    // first and last loaded ranking pages
    var firstLoadedPage = 0
    /**
     * Prepending decrements firstLoadedPage and appending increments lastLoadedPage, while a top
     * or my-rank jump sets both to the same page.
     */
    var lastLoadedPage = 0

    companion object {
        /**
         * When set, the next ranking load scrolls the list to the position given by the pager data.
         */
        @JvmField
        var scrollPending = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseFooterLayout = R.layout.caves_of_conquest_ranking_footer
    }

    override fun getViewId() = R.layout.caves_of_conquest_ranking_view

    override fun onChildLayoutReady(view: View?) {
        val positionColumn = view?.findViewById<ImageView>(R.id.position_column)
        positionColumn?.setOnClickListener(
            MultiActionClickListener(
                1,
                this,
                positionColumn
            )
        )

        val currentLevelColumn = view?.findViewById<ImageView>(R.id.current_level_column)
        currentLevelColumn?.setOnClickListener(
            PictogramClickListener(
                this,
                currentLevelColumn
            )
        )

        val playerColumn = view?.findViewById<ImageView>(R.id.player_column)
        playerColumn?.setOnClickListener(
            NameClickListener(
                this,
                playerColumn
            )
        )

        val allianceColumn = view?.findViewById<ImageView>(R.id.alliance_column)
        allianceColumn?.setOnClickListener(
            MultiClickListener(
                this,
                allianceColumn,
                0
            )
        )

        emptyView = view?.findViewById(R.id.empty)
        recyclerView = view?.findViewById(R.id.recycler_ranking)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = DorviDexRankingAdapter(this)
        recyclerView?.adapter = adapter
        // Set only after the adapter is attached, so results delivered to this fragment find the
        // adapter in place.
        controller.updateListener = this
        recyclerView?.addOnScrollListener(PagingScrollListener(this))
    }

    override fun onResult(bundle: Bundle?, result: Any?) {
        enableLayout()
        enableViewRoot()
        onLanguageChanged()
        // This unchecked cast throws if result is null or is not a BaseEntity.
        val baseEntity = result as BaseEntity

        showModelMessages(baseEntity)
        // Model messages are shown in every case, but only a result without an error message is
        // dispatched, and any type other than the three below is ignored.
        if (!AbstractView.hasErrorMessage(baseEntity)) {
            when (baseEntity) {
                is RankingPlayersDialogEntity -> {
                    val playerDetailsDialogEntity = result as RankingPlayersDialogEntity
                    val controller = PresenterAndIsometricHelpers.newPresenter(RankingPlayersDialog::class.java) as RankingSubcontroller
                    // With no activity this yields null, but it throws if the activity does not
                    // implement Presenter.PresenterCallback.
                    controller.callback = activity as Presenter.PresenterCallback?
                    val dialog = DialogFactory.createDialog(
                        RankingPlayersDialog::class.java,
                        playerDetailsDialogEntity,
                        controller,
                        bundle,
                        null
                    )
                    // Both dialog branches use the tag playerDialog, and nothing is shown when the
                    // fragment has no fragment manager.
                    fragmentManager?.let { dialog.show(it, "playerDialog") }
                }
                is RankingAlliancesDialogEntity -> {
                    val allianceDetailsDialogEntity = result as RankingAlliancesDialogEntity
                    val controller =
                        PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog::class.java) as RankingBase
                    controller.callback = activity as Presenter.PresenterCallback?
                    val dialog = DialogFactory.createDialog(
                        RankingAlliancesDialog::class.java,
                        allianceDetailsDialogEntity,
                        controller,
                        bundle,
                        null
                    )
                    fragmentManager?.let { dialog.show(it, "playerDialog") }
                }
                is DorviDexRankingEntity -> {
                    val entity = result as DorviDexRankingEntity
                    loadRankingsData(entity, bundle)
                }
            }
        }
    }

    /**
     * Applies one page of ranking items to the adapter according to the key found in extras, then
     * handles any pending scroll, and finally clears loading.
     */
    private fun loadRankingsData(model: DorviDexRankingEntity, extras: Bundle?) {
        val rankingItems = model.list
        if (rankingItems != null) {
            // The keys are checked in this order: loadPrevious, then loadNext, then a top or
            // my-rank jump. With none of them present, or with a null list, the adapter is left
            // untouched.
            if (extras != null && extras.containsKey("loadPrevious")) {
                firstLoadedPage--
                adapter?.let { adapter ->
                    adapter.items.addAll(0, rankingItems.asList())
                    // New rows go in at index 0, so every existing row shifts down by
                    // rankingItems.size.
                    adapter.notifyItemRangeInserted(0, rankingItems.size)
                }
            } else if (extras != null && extras.containsKey("loadNext")) {
                lastLoadedPage++
                adapter?.let { adapter ->
                    adapter.items.addAll(rankingItems)
                    // The insert range starts at the old end; for example, adding 20 items to 20
                    // existing ones notifies positions 20 to 39.
                    adapter.notifyItemRangeInserted(adapter.items.size - rankingItems.size, rankingItems.size)
                }
            } else if (extras != null && extras.containsKey("topRequested")
                || extras != null && extras.containsKey("myRankRequested")
            ) {
                // Top always resets to page 1. For my rank, myPage 3 sets both bounds to 3, and
                // missing pager data falls back to 1. If both keys are present, topRequested wins.
                var position = 1
                if (!extras.containsKey("topRequested")) {
                    position = model.rankingPagerData?.myPage ?: 1
                }
                firstLoadedPage = position
                lastLoadedPage = position
                adapter?.let { adapter ->
                    adapter.items = mutableListOf(*rankingItems)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // This checks params, the bundle onClick filled for the top request, not extras. Removing
        // the key afterwards makes the jump to the top happen only once.
        if (params != null && params.containsKey("topRequested")) {
            recyclerView?.scrollToPosition(0)
            // Shifts the laid-out rows down by 20 pixels after the jump.
            recyclerView?.offsetChildrenVertical(20)
            params?.remove("topRequested")
        } else {
            if (scrollPending) {
                val pagerData = model.rankingPagerData
                // The player's row within the loaded page, counted from 1.
                val position = pagerData?.let { it.myRank - (it.myPage - 1) * it.elementsPerPage }
                // For myRank 57 on myPage 3 with 25 elements per page, the position is 57 - 2 * 25
                // = 7. The scroll is deferred through ViewUtils2.whenSizeKnown until the list has
                // a size.
                if (adapter != null && pagerData != null && position != null) {
                    recyclerView?.let { recycler ->
                        ViewUtils2.whenSizeKnown(recycler, ScrollToPositionCallback(recycler, position))
                    }
                }
                // Cleared even when pager data is missing, so the request can never scroll a later
                // load.
                scrollPending = false
            }
        }

        if (extras != null) {
            // A missing hasNextPage key reads as false.
            hasNextPage = extras.getBoolean("hasNextPage")
            if (extras.containsKey("myRankRequested") && extras.getBoolean(
                    "myRankRequested"
                )
            ) {
                // The flag is removed after use, and the list is then replaced again from
                // model.list, the same array the jump branch already applied.
                extras.remove("myRankRequested")
                adapter?.let { adapter ->
                    model.list?.let { items ->
                        adapter.items = mutableListOf(*items)

                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
        loading = false
    }

    /**
     * Appends the model's list on refresh, resets both page bounds to the pager's current page (1
     * when absent) and decides whether the my-rank button appears.
     */
    override fun onRefreshUi() {
        val topButton = view?.findViewById<Button>(R.id.top_button)
        val myRankButton = view?.findViewById<Button>(R.id.my_rank_button)

        val rankingItems = model.list
        if (rankingItems != null) {
            if (rankingItems.isNotEmpty()) {
                adapter?.let { adapter ->
                    adapter.items.addAll(rankingItems)
                    adapter.notifyItemRangeInserted(adapter.items.size - rankingItems.size, rankingItems.size)
                }
            }

            topButton?.setOnClickListener(this)
            // A myPage of 0, or missing pager data, counts as the player not being ranked, so the
            // my-rank button is hidden.
            val foundLoggedPlayer = (model.rankingPagerData?.myPage ?: 0) >= 1
            if (foundLoggedPlayer) {
                myRankButton?.setOnClickListener(this)
                myRankButton?.visibility = View.VISIBLE
            } else {
                myRankButton?.visibility = View.GONE
            }
            firstLoadedPage = model.rankingPagerData?.currentPage ?: 1
            lastLoadedPage = model.rankingPagerData?.currentPage ?: 1
            hasNextPage = model.rankingPagerData?.hasNextPage() ?: false

            // A non-null but empty list still hides the empty text and shows the footer; only a
            // null list shows the no-data message.
            emptyView?.visibility = View.GONE
            showFooter()
        } else {
            emptyView?.text = getString(R.string.no_data_to_display)
            emptyView?.visibility = View.VISIBLE
            hideFooter()
        }
    }

    /**
     * Top reuses params, or creates it, and asks for page 1. My rank passes no page number and a
     * fresh bundle.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.top_button -> {
                loading = true
                if (params == null) {
                    params = Bundle()
                }
                params?.putBoolean("topRequested", true)
                controller.loadRanking(1, params)
            }
            R.id.my_rank_button -> {
                loading = true
                controller.loadRanking(null, Bundle())
            }
        }
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    /**
     * Both open methods start an async ranking service call for the given id. Its callback
     * receives the controller and the controller's own callback.
     */
    fun openPlayer(id: Int) {
        val rankingController = controller
        AsyncServiceFactory.createAsyncService(
            RankingAsyncService::class.java,
            BossUserIdCallback(id, rankingController, rankingController.callback)
        ).openPlayer(id)
    }

    fun openAlliance(id: Int) {
        val rankingController = controller
        AsyncServiceFactory.createAsyncService(
            RankingAsyncService::class.java,
            OpenAllianceCallback(rankingController, rankingController.callback, id)
        ).openAlliance(id)
    }
}
