/*
 * Maps a tab index to the matching DorviDex service load. Each request's result goes through a
 * ViewServiceCallback tagged with that tab.
 */
package app.dorvidex

import app.conquest.DorviDexFragment
import app.conquest.DorviDexRankingFragment
import app.mvc.model.ViewPresenter
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.dorviDex.DorviDexService

class DorviDexTabController: ViewPresenter<DorviDexFragment>(DorviDexFragment::class.java) {

    override fun updateTab(tabId: Int) {
        // Indices outside 0 to 3 start no load.
        when(tabId) {
            0 -> createService(tabId).loadAttackTab()
            // The history tab always starts at page 1.
            1 -> createService(tabId).loadBattleHistoryTab(1)
            2 -> createService(tabId).loadRewardsTab()
            3 -> createService(tabId).apply {
                // The scroll flag is set on the shared fragment class before the request is
                // issued, and the null page requests the default ranking.
                DorviDexRankingFragment.scrollPending = true
                loadRankingTab(null)
            }
        }
    }

    fun createService(tabId: Int) = AsyncServiceFactory.createAsyncService(DorviDexService::class.java, ViewServiceCallback(tabId)) as DorviDexService
}
