package premium2

import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvcfork.entity.valdarix.ValdaRixEntity
import app.tordarex.ValdaRixView

/**
 * Opens ValdaRixView with null params. A result that isn't an ValdaRixEntity throws on the cast.
 */
class ValdaRixCallback(callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable> onServiceResult(result: E) {
        callback?.openView(NavigationRequest(ValdaRixView::class.java, result as ValdaRixEntity, null))
    }
}
