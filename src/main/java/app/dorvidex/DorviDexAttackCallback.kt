/*
 * Handles the attack service's result by opening the attack view with the returned AttackEntity,
 * after marking the bundle as coming from the caves of conquest.
 */
package app.dorvidex

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import java.io.Serializable

class DorviDexAttackCallback(val bundle: Bundle?, presenterCallback: Presenter.PresenterCallback?)
    : AbstractAsyncServiceCallback(presenterCallback) {
    override fun <E : Serializable?> onServiceResult(result: E) {
        // With no presenter callback nothing happens, and the bundle is left unchanged.
        callback?.let {
            // A null bundle skips the flag, but the view still opens with a null bundle.
            bundle?.putBoolean("from_caves_of_conquest", true)
            it.openView(NavigationRequest(AttackView::class.java, result as AttackEntity, bundle))
        }
    }
}
