package app.barracks2

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

/**
 * Opens BarracksTrainingsFragment after a recruit reload, keeping the recruit screen's args. Any other
 * entity type makes the cast throw.
 */
class BarracksTrainingsRefreshCallback(private val args: Bundle, callback: PresenterCallback) :
    AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable?> onServiceResult(entity: E) {
        callback?.openView(
            NavigationRequest(
                BarracksTrainingsFragment::class.java,
                entity as BarracksTrainingsEntity, args
            )
        )
    }
}
