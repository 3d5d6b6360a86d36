/*
 * Wraps a service result in a navigation request for VillageFragment that is added to the back
 * stack and hands it to the listener given at construction. If the listener is null, the result is
 * dropped.
 */
package app.serviceCallbacks

import app.controller.NavigationRequest
import app.controller.ScreenNavigator
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import village.VillageFragment

class VillageCallback(callback: ScreenNavigator.AsyncCallListener?) : AbstractAsyncServiceCallback(callback) {
    public override fun <E : Serializable> onServiceResult(result: E) {
        if (this.callback != null) {
            // The result must be a VillageEntity, or the cast throws before the listener sees
            // anything.
            val request = NavigationRequest(VillageFragment::class.java, result as VillageEntity, null)
            request.addToBackStack = true
            callback.onResult(request)
        }
    }
}
