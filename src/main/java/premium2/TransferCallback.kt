package premium2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixTabsFragment

/**
 * The result is passed on uncast, so any Serializable reaches WelbeRixTabsFragment along
 * with params.
 */
class TransferCallback(private val params: Bundle?, callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable>onServiceResult(result: E) {
        callback?.openView(NavigationRequest(WelbeRixTabsFragment::class.java, result, params))
    }
}
