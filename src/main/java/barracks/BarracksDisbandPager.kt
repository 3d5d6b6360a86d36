/*
 * Screen controller that loads disband data through a new BarracksDisbandCallback built from the
 * params of each call and the navigation listener. On create it calls loadPrevious with "prev"; on
 * save it calls loadNext.
 */
package barracks

import android.os.Bundle
import app.controller.BaseScreenController
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barracks.BarracksDisbandAsyncService

class BarracksDisbandPager : BaseScreenController() {

    public override fun onCreateState(params: Bundle) {
        createDisbandService(params).loadPrevious("prev")
    }

    public override fun onSaveState(params: Bundle) {
        createDisbandService(params).loadNext()
    }

    /**
     * Each call wraps the given params in a new callback, so the screen that opens receives the
     * params of that call.
     */
    fun createDisbandService(params: Bundle): BarracksDisbandAsyncService {
        return AsyncServiceFactory.createAsyncService(
            BarracksDisbandAsyncService::class.java,
            BarracksDisbandCallback(params, navigationListener)
        ) as BarracksDisbandAsyncService
    }
}
