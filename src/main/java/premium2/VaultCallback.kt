/*
 * Opens VaultFragment from an async service result cast to VaultEntity, and unlike the other
 * callbacks it takes no params.
 */
package premium2

import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import app.premium2.VaultFragment

class VaultCallback(callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable> onServiceResult(result: E) {
        // The NavigationRequest gets null for its params, since this callback stores none.
        callback?.openView(NavigationRequest(VaultFragment::class.java, result as VaultEntity, null))
    }
}
