/*
 * Turns an upgrade service result into a navigation request for BarracksUpgradeView, passing the
 * constructor Bundle as arguments. If the listener is null, nothing happens.
 */
package barracks

import android.os.Bundle
import app.controller.NavigationRequest
import app.controller.ScreenNavigator
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView

class BarracksUpgradeCallback(private val args: Bundle?, callback: ScreenNavigator.AsyncCallListener?) : AbstractAsyncServiceCallback(callback) {
    public override fun <E : Serializable> onServiceResult(result: E) {
        if (this.callback != null) {
            // The cast requires a BarracksUpgradeEntity; args may be null.
            callback.onResult(NavigationRequest(BarracksUpgradeView::class.java, result as BarracksUpgradeEntity, args))
        }
    }
}
