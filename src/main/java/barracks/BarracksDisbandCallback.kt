/*
 * Wraps an async service result in a navigation request for BarracksDisbandView, casting it to
 * BarracksDisbandEntity and attaching the Bundle given at construction. The request goes to the
 * listener held by AbstractAsyncServiceCallback. When that listener is null, onServiceResult does
 * nothing and the result is never cast or used.
 */
package barracks

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.barracks.BarracksDisbandView
import app.controller.NavigationRequest
import app.controller.ScreenNavigator
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class BarracksDisbandCallback(private val args: Bundle?, callback: ScreenNavigator.AsyncCallListener?) : AbstractAsyncServiceCallback(callback) {
    public override fun <E : Serializable> onServiceResult(result: E) {
        if (this.callback != null) {
            // The caller's args, possibly null, reach BarracksDisbandView unchanged. A result that is
            // not a BarracksDisbandEntity throws.
            callback.onResult(NavigationRequest(
                BarracksDisbandView::class.java,
                result as BarracksDisbandEntity,
                args
            ))
        }
    }
}
