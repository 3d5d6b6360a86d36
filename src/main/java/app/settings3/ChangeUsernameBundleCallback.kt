/*
 * Turns an async service result into a navigation request for ChangeUsernameFragment, carrying the
 * result as a ChangeUsernameEntity together with the bundle given at construction.
 */
package app.settings3

import android.os.Bundle
import app.controller.NavigationRequest
import app.controller.ScreenNavigator
import app.settings.ChangeUsernameFragment
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.settings.ChangeUsernameEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class ChangeUsernameBundleCallback(val bundle: Bundle, listener: ScreenNavigator.AsyncCallListener) : AbstractAsyncServiceCallback(listener) {

    override fun <E : Serializable?> onServiceResult(entity: E) {
        // The unchecked cast throws ClassCastException if the service returns any other entity
        // type.
        callback.onResult(NavigationRequest(ChangeUsernameFragment::class.java, entity as ChangeUsernameEntity, bundle))
    }

}
