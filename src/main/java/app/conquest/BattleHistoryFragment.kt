/*
 * Shows the battle history tab as a vertical list that grows page by page. Layout setup wires the
 * list, its adapter and a scroll listener, then registers the fragment with its controller.
 * onRefreshUi fills the list from the model. onResult either replaces the list after the top
 * button or appends a page requested by the scroll listener. The scroll listener reads the shared
 * hasNextPage, page and adapter fields to decide whether to request another page, and which one.
 */
package app.conquest

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.map.holdings.HoldingsController
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexBattleHistoryEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.dorviDex.DorviDexService
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService
import app.dorvidex.DorviDexBattleHistoryController
import app.dorvidex.DorviDexHistoryCallback
import app.mvc.view.TabChildFragment
import app.callbacks.general.RalleNexResultCallback

class BattleHistoryFragment :
    TabChildFragment<DorviDexBattleHistoryEntity, DorviDexBattleHistoryController>(),
    View.OnClickListener, HoldingsController.HoldingsResultListener {

    var emptyText: TextView? = null
    var recyclerView: RecyclerView? = null
    var adapter: BattleHistoryAdapter? = null

    /**
     * Read by the scroll listener, so no page is requested until a model or result sets this to
     * true.
     */
    var hasNextPage: Boolean = false
    /**
     * Number of the page most recently loaded; the scroll listener asks for page + 1.
     */
    var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseFooterLayout = R.layout.caves_of_conquest_battle_history_footer
    }

    override fun getViewId() = R.layout.caves_of_conquest_battle_history_view

    override fun onChildLayoutReady(v: View?) {
        emptyText = v?.findViewById(R.id.empty_battle_history_tv)

        v?.findViewById<ImageView>(R.id.date_pictogram)
            ?.setOnClickListener { showToastPopup(it, getString(R.string.battle_history_date_pictogram)) }

        recyclerView = v?.findViewById(R.id.battle_history_list)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = BattleHistoryAdapter(this)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(BattleHistoryScrollListener(this))
        val dorviDexController = controller as DorviDexBattleHistoryController
        dorviDexController.setUpdateListener(this)
    }

    override fun onClick(v: View?) {
        v?.id.let {
            if (it == R.id.top_button) {
                // The flag set here makes onResult take its replacing branch for the page 1
                // response instead of appending it.
                if (params == null) {
                    params = Bundle()
                }
                params?.putBoolean("topRequested", true)
                val controller = controller as DorviDexBattleHistoryController
                val callback = controller.callback
                AsyncServiceFactory.createAsyncService(
                    DorviDexService::class.java,
                    DorviDexHistoryCallback(controller, callback)
                ).loadBattleHistoryTab(1)
            }
        }
    }

    override fun onRefreshUi() {
        if (model.list != null) {
            emptyText?.visibility = View.GONE
            adapter?.let { adapter ->
                model.list?.let {
                    // The adapter gets a fresh ArrayList, so its identity changes and the scroll
                    // listener no longer treats an earlier request as pending.
                    adapter.items = ArrayList(it.asList())
                    adapter.notifyDataSetChanged()
                }
            }

            val topButton = view?.findViewById<Button>(R.id.top_button)
            topButton?.text = getString(R.string.top)
            topButton?.setOnClickListener(this)

            // With no pager data this stays false, which stops further page requests.
            hasNextPage = model.pagerData?.hasNextPage() ?: false
        } else {
            emptyText?.text = getString(R.string.no_battle_history)
            emptyText?.visibility = View.VISIBLE
        }

        hideFooter()
    }

    override fun onResult(state: Bundle?, resourceId: Any?) {
        hideLoading()

        val entity = resourceId as DorviDexBattleHistoryEntity
        // The flag set by onClick is removed once handled, so only the first result after the top
        // button replaces the list.
        if (params?.containsKey("topRequested") == true) {
            recyclerView?.scrollToPosition(0)
            params?.remove("topRequested")
            page = entity.pagerData?.currentPage ?: 0
            adapter?.let { adapter ->
                entity.list?.let {
                    adapter.items = ArrayList(it.asList())
                    adapter.notifyDataSetChanged()
                }
            }
        } else {
            entity.list?.let { battleHistoryItems ->
                adapter?.let { adapter ->
                    val start = adapter.items.size
                    // Appending in place keeps the same list object but grows it, which also
                    // releases the scroll listener's pending check. Only the new range is
                    // announced: for example, 20 items plus a page of 20 inserts positions 20 to
                    // 39.
                    adapter.items.addAll(battleHistoryItems.asList())
                    adapter.notifyItemRangeInserted(start, battleHistoryItems.size)
                }
            }
            // The appended page becomes the current one, so scrolling on asks for the one after it.
            page = entity.pagerData?.currentPage ?: page
        }

        // hasNextPage only changes here when a state bundle arrives, and a missing key reads as
        // false.
        state?.let {
            hasNextPage = it.getBoolean("hasNextPage")
        }
        entity.pagerData?.let { info ->
            if (info.currentPage >= 2) {
                showFooter()
            } else {
                hideFooter()
            }
        }
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    fun requestRalleNex(reportId: Int) {
        val controller = controller as DorviDexBattleHistoryController
        // The report id goes both into the bundle handed to the callback and into the load call
        // itself.
        val params = Bundle().apply {
            putInt("military_report_id", reportId)
        }
        val callback = controller.callback
        AsyncServiceFactory.createAsyncService(
            RalleNexResultAsyncService::class.java,
            RalleNexResultCallback(
                params, callback
            )
        ).loadRalleNexResult(reportId)
    }

    companion object {
        @JvmStatic
        fun controllerOf(fragment: BattleHistoryFragment): DorviDexBattleHistoryController {
            return fragment.controller
        }
    }
}
