/*
 * Loads disband data through an async service and opens BarracksDisbandView with the result. Each
 * lifecycle hook builds a fresh service through the Bundle extension, and that service's callback
 * carries the same Bundle as navigation args. onCreate2 calls loadPrevious with "prev", while
 * onRestoreState calls loadNext. Results reach openView only through the nested callback.
 */
package app.barracks2

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.barracks.BarracksDisbandView
import app.mvc.model.BasePresenter
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barracks.BarracksDisbandAsyncService

class BarracksDisbandPager : BasePresenter() {

    override fun onCreate2(bundle: Bundle) {
        val disbandService = bundle.getDisbandService()
        disbandService.loadPrevious("prev")
    }

    override fun onRestoreState(bundle: Bundle) {
        val disbandService = bundle.getDisbandService()
        disbandService.loadNext()
    }

    class BarracksDisbandServiceCallback(
        private val args: Bundle,
        callback: PresenterCallback
    ) : AbstractAsyncServiceCallback(callback) {
        /**
         * Casts the result to BarracksDisbandEntity, so a result of any other type throws. While
         * callback is null, nothing opens and the cast is skipped.
         */
        override fun <E : Serializable?> onServiceResult(entity: E) {
            callback?.openView(
                NavigationRequest(
                    BarracksDisbandView::class.java, entity as BarracksDisbandEntity,
                    args
                )
            )
        }
    }

    /**
     * Builds a new service on each call. Its callback pairs this Bundle with the presenter's
     * callback as it is at call time. The factory result is cast, so it must be a
     * BarracksDisbandAsyncService.
     */
    fun Bundle.getDisbandService(): BarracksDisbandAsyncService {
        val disbandCallback = BarracksDisbandServiceCallback(
            this,
            callback
        )
        return AsyncServiceFactory.createAsyncService(
            BarracksDisbandAsyncService::class.java, disbandCallback
        ) as BarracksDisbandAsyncService
    }

}
