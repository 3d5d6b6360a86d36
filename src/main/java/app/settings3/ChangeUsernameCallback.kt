/*
 * Forwards a service result to the listener as a navigation request for ChangeUsernameFragment,
 * with the entity cast to ChangeUsernameEntity and no bundle.
 */
package app.settings3

import app.controller.NavigationRequest
import app.controller.ScreenNavigator
import app.settings.ChangeUsernameFragment
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.settings.ChangeUsernameEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class ChangeUsernameCallback(listener: ScreenNavigator.AsyncCallListener) : AbstractAsyncServiceCallback(listener) {
    override fun <E : Serializable?> onServiceResult(entity: E) {
        // When callback is null the result is dropped and no navigation happens.
        if (callback != null) {
            callback.onResult(NavigationRequest(ChangeUsernameFragment::class.java, entity as ChangeUsernameEntity, null))
        }
    }
}
