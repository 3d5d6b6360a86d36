/*
 * Provides the trainings async service to this presenter's users. Results are shown as
 * BarracksTrainingsFragment through the presenter's callback.
 */
package app.barracks2

import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment
import app.mvc.model.BasePresenter
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService

/**
 * Every call to getTrainingsService builds a new service. Its callback opens BarracksTrainingsFragment
 * with no args.
 */
class BarracksTrainingsPager : BasePresenter() {

    /**
     * Reads the presenter's callback at call time, so the service reports to whichever callback is
     * current then. The factory result is cast and throws if it is not a
     * BarracksTrainingsAsyncService.
     */
    fun getTrainingsService(): BarracksTrainingsAsyncService {
        return AsyncServiceFactory.createAsyncService(
            BarracksTrainingsAsyncService::class.java,
            BarracksTrainingsServiceCallback(callback)
        ) as BarracksTrainingsAsyncService
    }

    class BarracksTrainingsServiceCallback(callback: PresenterCallback) :
        AbstractAsyncServiceCallback(callback) {
        /**
         * Casts the result to BarracksTrainingsEntity, so another type throws. While callback is
         * null, nothing opens.
         */
        override fun <E : Serializable?> onServiceResult(entity: E) {
            callback?.openView(
                NavigationRequest(
                    BarracksTrainingsFragment::class.java,
                    entity as BarracksTrainingsEntity, null
                )
            )
        }
    }
}
