/*
 * Opens SendMeldeNorFragment with the service result cast to SendMeldeNorEntity. It uses a new
 * Bundle that holds only the target type under TARGET_TYPE. The result is dropped when no
 * presenter callback is set, and a result of any other type throws ClassCastException.
 */
package app.meldenor.callbacks

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import evlavia.SendMeldeNorFragment
import java.io.Serializable

class MeldeNorMissionCallback(
    private val targetType: Int,
    callback: PresenterCallback
) : AbstractAsyncServiceCallback(callback) {

    override fun <E : Serializable> onServiceResult(serializable: E) {
        callback?.let {
            val extras = Bundle()
            extras.putInt("TARGET_TYPE", targetType)
            it.openView(
                NavigationRequest(
                    SendMeldeNorFragment::class.java,
                    serializable as SendMeldeNorEntity,
                    extras
                )
            )
        }
    }
}
