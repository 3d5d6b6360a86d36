package merchant

import app.controller.NavigationRequest
import app.controller.ScreenNavigator
import java.io.Serializable
import app.zalvirel.ZalviRelFragment
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvcfork.entity.zalviRel.ZalviRelEntity

/**
 * Turns the service result into a navigation request for ZalviRelFragment, with no extra
 * arguments.
 */
class ZalviRelCallback(callback: ScreenNavigator.AsyncCallListener?) : AbstractAsyncServiceCallback(callback) {
    public override fun <E : Serializable> onServiceResult(result: E) {
        // The result must be a ZalviRelEntity, or the cast throws before any navigation
        // happens.
        callback.onResult(NavigationRequest(ZalviRelFragment::class.java, result as ZalviRelEntity, null))
    }
}
