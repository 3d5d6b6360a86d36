/*
 * Opens ResourceCasketsView when the async service returns, sending the result as a
 * ResourceCasketsEntity plus the constructor params in one NavigationRequest.
 */
package premium2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView

class ResourceCasketsCallback(private val params: Bundle?, callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable>onServiceResult(result: E) {
        // params may be null and is forwarded as is, while a null callback means no view opens.
        callback?.openView(NavigationRequest(ResourceCasketsView::class.java, result as ResourceCasketsEntity, params))
    }
}
