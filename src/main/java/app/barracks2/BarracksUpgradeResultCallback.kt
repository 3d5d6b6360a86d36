/*
 * Opens BarracksUpgradeView with the service result cast to BarracksUpgradeEntity, passing along
 * the extras given at construction. When no presenter callback is set, the result is dropped. A
 * result of any other type throws ClassCastException.
 */
package app.barracks2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView
import java.io.Serializable

class BarracksUpgradeResultCallback(
    private val extras: Bundle,
    callback: PresenterCallback
) : AbstractAsyncServiceCallback(callback) {

    override fun <E : Serializable> onServiceResult(serializable: E) {
        callback?.let {
            it.openView(NavigationRequest(BarracksUpgradeView::class.java, serializable as BarracksUpgradeEntity, extras))
        }
    }
}
