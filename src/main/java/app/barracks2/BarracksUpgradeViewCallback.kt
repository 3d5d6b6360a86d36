/*
 * Upgrade-screen callback that casts the result to BarracksUpgradeEntity and opens
 * BarracksUpgradeView, passing the bundle from construction as arguments. Unlike
 * BarracksUpgradeScreenCallback, it forwards arguments, and it does nothing when the presenter
 * callback is null.
 */
package app.barracks2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView

class BarracksUpgradeViewCallback(private val args: Bundle, callback: PresenterCallback) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable?> onServiceResult(entity: E) {
        callback?.openView(
            NavigationRequest(
                BarracksUpgradeView::class.java,
                entity as BarracksUpgradeEntity, args
            )
        )
    }
}
