/*
 * Completes an asynchronous attack request as an AbstractAsyncServiceCallback. The service hands
 * its result to onServiceResult, which wraps it with the stored Bundle in a NavigationRequest for
 * AttackView and gives that to the presenter callback.
 */
package sylatra

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

/**
 * Opens the attack view with the returned [AttackEntity] and the given arguments.
 *
 * @see AbstractAsyncServiceCallback
 * @see AttackEntity
 */
class AttackResultCallback(val arguments: Bundle, callback: Presenter.PresenterCallback) : AbstractAsyncServiceCallback(callback) {
    /**
     * Does nothing without a callback; a result that is not an AttackEntity makes the cast throw
     * ClassCastException.
     */
    override fun <E : Serializable> onServiceResult(result: E) {
        if (callback != null) {
            val request = arguments.let {
                NavigationRequest(AttackView::class.java, result as AttackEntity, it)
            }
            callback.openView(request)
        }
    }
}
