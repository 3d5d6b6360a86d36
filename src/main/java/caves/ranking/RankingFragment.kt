/*
 * Shows a paged ranking list and acts on received entities. Player and alliance entities open
 * detail dialogs, while ranking entities are merged into the adapter as a page before, a page
 * after, or a fresh list. previousPage and nextPage track the lowest and highest page held, and
 * hasNextPage gates forward paging. loading is set by each request, here and in
 * PagingScrollListener, and cleared when a ranking entity is handled. initViews must run before
 * results arrive, because it creates the adapter and list and registers the scroll listener.
 * refreshViewContent seeds the counters from the model's current page.
 */
package caves.ranking

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.PlaceholderCallback
import app.callbacks3.RankingScreenBase
import app.controller.ScreenNavigator
import app.controller.ranking.AllianceAsyncCallback
import app.controller.ranking.PlayerAsyncCallback
import app.controller.ranking.RankingController
import app.factory.ControllerFactory
import app.ranking.AlliancesDialogScreen
import app.ranking.RankingPlayerDialog
import app.ui.fragment.BaseMvcFragment
import banner.BannerClickListener
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingEntity
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.util.RecyclerUtils

class RankingFragment :
    BaseMvcFragment<DorviDexRankingEntity, RankingController>(),
    MeldeNorAdapter,
    BannerClickListener.AdFragmentHost,
    View.OnClickListener
{

    var rankingList: RecyclerView? = null
    var adapter: RankingAdapter? = null
    var emptyView: TextView? = null
    // True while a page after nextPage may be requested. It is set from the model in
    // refreshViewContent and from the result bundle in onEntityReceived.
    var hasNextPage = false
    // Guards against overlapping requests. It is set before every loadRanking call and cleared at
    // the end of the ranking-entity branch of onEntityReceived.
    var loading = false
    // previousPage and nextPage are the lowest and highest pages held in the adapter. Pages are
    // 1-based, so previousPage > 1 means earlier pages exist.
    var previousPage = 0
    var nextPage = 0

    // Lets the paging listener reach the controller
    val rankingController: RankingController
        get() = controller

    override fun onEntityReceived(bundle: Bundle?, data: Any?) {
        enableLayout()
        onRequestFinished()
        showProgress()

        // The cast fails if data is null or not a BaseEntity. A blocking message ends handling
        // before any dialog opens or the list changes.
        val entity = data as BaseEntity
        showModelMessages(entity)
        if (AbstractView.hasBlockingMessage(entity)) return

        if (entity is RankingPlayersDialogEntity) {
            val playerDialog = ControllerFactory
                .createViewController(RankingPlayerDialog::class.java)
                    as PlaceholderCallback
            // The dialog screen gets the hosting activity as its navigation listener. If there is
            // no fragment manager, the method returns before showing the dialog or touching any
            // paging state.
            playerDialog.navigationListener =
                activity as ScreenNavigator.AsyncCallListener?

            DialogFactory.createEntityDialog<DialogScreen<RankingPlayersDialogEntity>>(
                RankingPlayerDialog::class.java,
                entity, playerDialog, bundle, null
            )?.show(fragmentManager ?: return, "playerDialog")

        } else if (entity is RankingAlliancesDialogEntity) {
            val allianceDialog = ControllerFactory
                .createViewController(AlliancesDialogScreen::class.java)
                    as RankingScreenBase
            allianceDialog.navigationListener =
                activity as ScreenNavigator.AsyncCallListener?

            DialogFactory.createEntityDialog<DialogScreen<RankingAlliancesDialogEntity>>(
                AlliancesDialogScreen::class.java,
                entity, allianceDialog, bundle, null
            )?.show(fragmentManager ?: return, "playerDialog")

        } else if (entity is DorviDexRankingEntity) {
            val rankingData = entity.items

            if (rankingData != null) {
                var myRank = 1

                when {
                    // A page before previousPage is prepended. For example, 20 rows are announced
                    // as inserted at positions 0 to 19, which shifts the existing rows down by 20.
                    bundle?.containsKey("loadPrevious") == true -> {
                        previousPage--
                        adapter?.items?.addAll(0, rankingData.toList())
                        adapter?.notifyItemRangeInserted(0, rankingData.size)
                    }

                    // A page after nextPage is appended. The insertion start is computed after
                    // addAll, so 40 items after adding 20 gives a start of 20.
                    bundle?.containsKey("loadNext") == true -> {
                        nextPage++
                        adapter?.items?.addAll(rankingData.toList())
                        adapter?.notifyItemRangeInserted(
                            (adapter?.items?.size ?: 0) - rankingData.size,
                            rankingData.size
                        )
                    }

                    // A top or my-rank request replaces the list, and both counters collapse to a
                    // single page. That page is 1 for top, or pagerData's myRankPage for my rank,
                    // staying 1 when myRankPage is null.
                    bundle?.containsKey("topRequested") == true ||
                            bundle?.containsKey("myRankRequested") == true -> {

                        if (bundle?.containsKey("topRequested") != true) {
                            entity.pagerData?.myRankPage?.let { myRank = it }
                        }
                        previousPage = myRank
                        nextPage = myRank
                        // The adapter gets its own list, so later prepends and appends never write
                        // into the entity's array.
                        adapter?.items = rankingData.copyOf().toMutableList()
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

            // params is the bundle that onClick marks with topRequested. Removing the key after
            // scrolling to the top means later results don't scroll again.
            val icicle = params
            if (icicle != null && icicle.containsKey("topRequested")) {
                rankingList?.scrollToPosition(0)
                // Shifts the visible rows 20 pixels down after jumping to the first one.
                rankingList?.offsetChildrenVertical(20)
                icicle.remove("topRequested")

            } else if (autoScrollPending) {
                val rankingEntity = entity.pagerData
                val myRankPosition = rankingEntity?.myRankPosition
                if (adapter != null && rankingEntity != null && myRankPosition != null) {
                    rankingList?.let {
                        RecyclerUtils.runAfterLayout(
                            it,
                            ScrollToRankAction(it, myRankPosition)
                        )
                    }
                }
                // Cleared even when no scroll could be scheduled, so a missing position isn't
                // retried on later results.
                autoScrollPending = false
            }

            if (bundle != null) {
                // Bundle.getBoolean returns false for a missing key, so a bundle without
                // hasNextPage stops forward paging.
                hasNextPage = bundle.getBoolean("hasNextPage")
                if (bundle.containsKey("myRankRequested") &&
                    bundle.getBoolean("myRankRequested")
                ) {
                    // Removing the flag makes it act once; the list is then replaced again with
                    // the entity's items.
                    bundle.remove("myRankRequested")

                    if (adapter != null && entity.items != null) {
                        adapter?.items =
                            entity.items!!.copyOf().toMutableList()
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            loading = false
        }
    }

    // The clicked id goes to a RankingAsyncService, and its callback is built with the same id,
    // the controller and the controller's navigation listener.
    override fun onPlayerClick(playerId: Int) {
        AsyncServiceFactory.createAsyncService(
            RankingAsyncService::class.java,
            PlayerAsyncCallback(
                playerId,
                controller,
                controller.navigationListener
            )
        ).openPlayer(playerId)
    }

    override fun onAllianceClick(allianceId: Int) {
        AsyncServiceFactory.createAsyncService(
            RankingAsyncService::class.java,
            AllianceAsyncCallback(
                allianceId,
                controller,
                controller.navigationListener
            )
        ).openAlliance(allianceId)
    }

    override fun getLayoutResId(): Int = R.layout.caves_of_conquest_ranking_view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before the fragment's view is created, so the footer layout is chosen
        // before views are built.
        baseFooterLayout = R.layout.caves_of_conquest_ranking_footer
    }

    override fun initViews(view: View?) {
        view?.findViewById<ImageView?>(R.id.position_column)?.setOnClickListener {
            controller.onPositionClicked()
        }
        view?.findViewById<ImageView?>(R.id.current_level_column)?.setOnClickListener {
            controller.onCurrentLevelClicked()
        }
        view?.findViewById<ImageView?>(R.id.player_column)?.setOnClickListener {
            controller.onPlayerClicked()
        }
        view?.findViewById<ImageView?>(R.id.alliance_column)?.setOnClickListener {
            controller.onAllianceClicked()
        }

        emptyView = view?.findViewById(R.id.empty)

        // A vertical, non-reversed LinearLayoutManager is required, because PagingScrollListener
        // casts the layout manager to LinearLayoutManager.
        rankingList = view?.findViewById(R.id.recycler_ranking)
        rankingList?.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )

        adapter = RankingAdapter(this)
        rankingList?.adapter = adapter
        controller.rankingView = this
        // The listener keeps this fragment and changes its paging fields and loading flag.
        rankingList?.addOnScrollListener(PagingScrollListener(this))
    }

    override fun refreshViewContent() {
        val topButton = view?.findViewById<Button>(R.id.top_button)
        val myRankButton = view?.findViewById<Button>(R.id.my_rank_button)
        val rankingData = model.items

        if (rankingData != null) {
            if (rankingData.isNotEmpty()) {
                // Appends to whatever the adapter already holds rather than replacing it.
                adapter?.items?.addAll(rankingData.toList())
                adapter?.notifyItemRangeInserted(
                    (adapter?.items?.size ?: 0) - rankingData.size,
                    rankingData.size
                )
            }

            topButton?.setOnClickListener(this)

            // The my-rank button appears only for a myRankPage of 1 or more; a null pagerData
            // counts as 0.
            if ((model.pagerData?.myRankPage ?: 0) >= 1) {
                myRankButton?.setOnClickListener(this)
                myRankButton?.visibility = View.VISIBLE
            } else {
                myRankButton?.visibility = View.GONE
            }

            // Both counters start at the current page, or at 1 when pagerData is null.
            previousPage = model.pagerData?.currentPage ?: 1
            nextPage = model.pagerData?.currentPage ?: 1
            hasNextPage = model.pagerData?.hasNextPage ?: false
            emptyView?.visibility = View.GONE
            showFooter()
        } else {
            emptyView?.text = getString(R.string.no_data_to_display)
            emptyView?.visibility = View.VISIBLE
            hideFooter()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.top_button -> {
                loading = true
                // The top request reuses params, which is the bundle onEntityReceived inspects for
                // topRequested.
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

    override fun isTransparent(): Boolean = false

    companion object {
        /**
         * Read and cleared in onEntityReceived. Because it lives in the companion object, every
         * RankingFragment shares it.
         */
        var autoScrollPending = false
    }
}
