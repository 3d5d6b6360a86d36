/*
 * Routes an async service result to PremiumActivateExtendFragment, casting it to
 * PremiumActivateExtendEntity and forwarding the params given at construction.
 */
package premium2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import premium.PremiumActivateExtendFragment

class PremiumActivateExtendCallback(private val params: Bundle?, callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable> onServiceResult(result: E) {
        // If callback is null no view opens; a mismatched result type raises ClassCastException.
        callback?.openView(NavigationRequest(PremiumActivateExtendFragment::class.java, result as PremiumActivateExtendEntity, params))
    }
}
