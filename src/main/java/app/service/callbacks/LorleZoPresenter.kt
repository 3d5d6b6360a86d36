/*
 * Picks what to load when a LorleZo tab is selected. Each call builds a fresh LorleZoAsyncService
 * through the factory, bound to a ViewServiceCallback for that tab id, and calls exactly one load
 * method on it.
 */
package app.service.callbacks

import dorlanix.LorleZoFragment
import app.mvc.model.ViewPresenter
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.alliance.lorlezo.LorleZoAsyncService

class LorleZoPresenter : ViewPresenter<LorleZoFragment>(LorleZoFragment::class.java) {
    fun createLorleZoService(tab: Int):LorleZoAsyncService {
        val service = AsyncServiceFactory.createAsyncService(LorleZoAsyncService::class.java,
            ViewServiceCallback(tab)
        ) as LorleZoAsyncService
        return service
    }
    override fun updateTab(tabId: Int) {
        // Outside an alliance, tab 2 loads the rewards content instead of the donate content, and
        // the early return skips the when below.
        val isInAlliance = viewArguments.getBoolean("IS_IN_ALLIANCE")
        if(!isInAlliance && tabId == 2){
            createLorleZoService(tabId).loadRewardsTab()
            return
        }
        val store = ReleaseConfigurations.Store.GOOGLE_PLAY
        // Only ids 0 to 3 load anything; any other id does nothing.
        when (tabId) {
            0 -> {
                createLorleZoService(tabId).loadGeneralLorleZo(
                    store.getCode())
            }
            1 -> {
                createLorleZoService(tabId).loadBonusesTab()
            }
            2 -> {
                createLorleZoService(tabId).loadDonateTab(
                    store.getCode())
            }
            3 -> {
                createLorleZoService(tabId).loadRewardsTab()
            }
        }

    }
}
