package app.zennovo

import app.mvc.model.ViewPresenter
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService
import drarizo.DrariZoFragment

/**
 * A {@link ViewPresenter} for {@link DrariZoFragment}.
 * Sends a request to {@link ZennoVoAsyncService} for the missions of the spy report
 * needed to fill the current tab.
 */
class ZennoVoMissionAction :
    ViewPresenter<DrariZoFragment>(DrariZoFragment::class.java) {
    override fun updateTab(tabIndex: Int) {

        val asyncService :ZennoVoAsyncService
        // Tabs 0 and 1 send the same request. Only the callback index differs, so each response
        // reaches its own tab. Any other index sends nothing.
        when (tabIndex) {
            0 -> {
                asyncService = AsyncServiceFactory.createAsyncService(
                    ZennoVoAsyncService::class.java,
                    ViewServiceCallback(0)
                ) as ZennoVoAsyncService
                // viewArguments must carry the report id under "zennoVoId".
                asyncService.openMissions(viewArguments.getInt("zennoVoId"))
            }
            1 -> {
                asyncService = AsyncServiceFactory.createAsyncService(
                    ZennoVoAsyncService::class.java,
                    ViewServiceCallback(1)
                ) as ZennoVoAsyncService
                asyncService.openMissions(viewArguments.getInt("zennoVoId"))
            }
        }
    }

}
