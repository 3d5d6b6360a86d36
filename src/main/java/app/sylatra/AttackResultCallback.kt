/*
 * Turns a finished attack service load into a navigation request for AttackView and passes the
 * loaded entity, together with the bundle given at construction, to the listener's callback; a
 * result arriving with no callback is dropped.
 */
package app.sylatra

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import app.controller.NavigationRequest
import app.controller.ScreenNavigator

class AttackResultCallback(val bundle: Bundle?, listener: ScreenNavigator.AsyncCallListener?)
    : AbstractAsyncServiceCallback(listener) {

    override fun <E : Serializable?> onServiceResult(entity: E) {
        if (callback != null) {
            // The entity must be an AttackEntity, or the cast throws a ClassCastException.
            val result = NavigationRequest(AttackView::class.java, entity as AttackEntity, bundle)
            callback.onResult(result)
        }
    }
}
