/*
 * Turns an async service result into navigation to BarracksHomeView, passing the result cast to
 * BarracksHomeScreenEntity and no args.
 */
package app.barracks2

import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class BarracksHomeCallback(callback: PresenterCallback) : AbstractAsyncServiceCallback(callback) {
    /**
     * A result of another type makes the cast throw. With a null callback, no view opens and the
     * cast is skipped.
     */
    override fun <E : Serializable?> onServiceResult(entity: E) {
        callback?.openView(
            NavigationRequest(
                BarracksHomeView::class.java,
                entity as BarracksHomeScreenEntity,
                null
            )
        )
    }
}
