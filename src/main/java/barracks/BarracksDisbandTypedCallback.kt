/*
 * Wraps an async service result in a navigation request for BarracksDisbandView, with the barrack
 * type given at construction stored under the key barrack_type. When the listener held by
 * AbstractAsyncServiceCallback is null, nothing is built or sent.
 */
package barracks

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.barracks.BarracksDisbandView
import app.controller.NavigationRequest
import app.controller.ScreenNavigator
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class BarracksDisbandTypedCallback(private val barrackType: Int, callback: ScreenNavigator.AsyncCallListener?) : AbstractAsyncServiceCallback(callback) {
    public override fun <E : Serializable> onServiceResult(result: E) {
        if (this.callback != null) {
            // A fresh Bundle holds only barrack_type, so no caller arguments reach
            // BarracksDisbandView.
            val args = Bundle()
            args.putInt("barrack_type", barrackType)
            // The cast runs before onResult, so a result of the wrong type throws and the listener
            // gets no request.
            callback.onResult(NavigationRequest(BarracksDisbandView::class.java, result as BarracksDisbandEntity, args))
        }
    }
}
