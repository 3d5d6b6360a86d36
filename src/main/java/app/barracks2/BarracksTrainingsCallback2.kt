/*
 * Handles a barracks upgrade response by either showing its messages or chaining a second load.
 * When the response carries messages, it copies them onto the unit entity and reopens the upgrade
 * unit view with the same extras. Otherwise it starts the trainings service for all unit types,
 * with a TrainingsServiceCallback built from the extras and the controller's callback.
 */
package app.barracks2

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService
import org.pelrirel.android.v6.util.UnitsType
import java.io.Serializable

class BarracksTrainingsCallback2(
    private val extras: Bundle,
    private val unitEntity: BarracksUpgradeUnitEntity,
    private val source: BarracksUpgradeController,
    callback: PresenterCallback
) : AbstractAsyncServiceCallback(callback) {

    override fun <E : Serializable> onServiceResult(serializable: E) {
        // The cast throws ClassCastException if the service delivers any other Serializable type.
        val entity = serializable as BarracksUpgradeEntity
        val controller = source
        val bundle = extras
        // Only an empty message set leads on to the trainings load; with messages present, no
        // further service call is made.
        if (entity.hasMessages()) {
            unitEntity.messages = entity.messages
            val navigate = NavigationRequest(BarracksUpgradeUnitView::class.java, unitEntity, bundle)
            controller.callback.openView(navigate)
        } else {
            (AsyncServiceFactory.createAsyncService(
                BarracksTrainingsAsyncService::class.java,
                TrainingsServiceCallback(bundle, controller.callback)
            ) as BarracksTrainingsAsyncService).load(UnitsType.ALL.value)
        }
    }
}
