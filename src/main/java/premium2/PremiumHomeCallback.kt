/*
 * Opens PremiumHomeView from a completed service call, with the result cast to PremiumHomeEntity
 * and the constructor's params attached.
 */
package premium2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import premium.PremiumHomeView

class PremiumHomeCallback(private val params: Bundle?, callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable> onServiceResult(result: E) {
        // A null callback means no navigation; a result of another type fails the cast.
        callback?.openView(NavigationRequest(PremiumHomeView::class.java, result as PremiumHomeEntity, params))
    }
}
