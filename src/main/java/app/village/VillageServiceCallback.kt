/*
 * Opens the village screen with a service result and clears the navigation stack, so the village
 * view becomes the only one in the stack.
 */
package app.village

import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.view.village.VillageView

class VillageServiceCallback(callback: Presenter.PresenterCallback) : AbstractAsyncServiceCallback(callback) {

    override fun <E : Serializable> onServiceResult(result: E?) {
        // Nothing happens when there is no presenter callback.
        callback?.run {
            // A null result, or one that is not a VillageEntity, fails this cast and throws.
            val request = NavigationRequest(VillageView::class.java, result as VillageEntity, null)
            request.clearStack = true
            openView(request)
        }
    }
}
