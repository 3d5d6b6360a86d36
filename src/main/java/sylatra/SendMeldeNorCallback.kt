package sylatra

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import evlavia.SendMeldeNorFragment

/**
 * Opens the great people view with the returned [SendMeldeNorEntity] and the target type.
 *
 * @see AbstractAsyncServiceCallback
 * @see SendMeldeNorEntity
 */
class SendMeldeNorCallback(
    val targetType: Int,
    callback: Presenter.PresenterCallback
) : AbstractAsyncServiceCallback(callback) {
    /**
     * Nothing opens without a presenter callback. The result must be a SendMeldeNorEntity, or
     * the cast throws ClassCastException.
     */
    override fun <E : Serializable> onServiceResult(result: E) {
        if (callback != null) {
            val bundle = Bundle()
            // The target type reaches SendMeldeNorFragment through a new Bundle under
            // "TARGET_TYPE".
            bundle.putInt("TARGET_TYPE", targetType)
            val request = NavigationRequest(
                SendMeldeNorFragment::class.java, result as SendMeldeNorEntity, bundle
            )
            callback.openView(request)
        }
    }
}
