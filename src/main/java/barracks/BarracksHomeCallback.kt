/*
 * Sends an async service result to the listener as a navigation request for BarracksHomeView, cast
 * to BarracksHomeScreenEntity, with a null arguments Bundle.
 */
package barracks

import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView
import app.controller.NavigationRequest
import app.controller.ScreenNavigator
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class BarracksHomeCallback(callback: ScreenNavigator.AsyncCallListener?) : AbstractAsyncServiceCallback(callback) {
    public override fun <E : Serializable> onServiceResult(result: E) {
        if (this.callback != null) {
            // A result of another type throws ClassCastException here. With no listener the result
            // is never cast.
            callback.onResult(NavigationRequest(BarracksHomeView::class.java, result as BarracksHomeScreenEntity, null))
        }
    }
}
