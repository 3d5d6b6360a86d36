/*
 * Sends the service result to VacationModView, cast to VacantionModEntity, along with the params
 * passed into the constructor.
 */
package premium2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.view.premium.VacationModView

class VacationModCallback(private val params: Bundle?, callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable> onServiceResult(result: E) {
        // A null callback skips the request; a wrongly typed result throws ClassCastException
        // here.
        callback?.openView(NavigationRequest(VacationModView::class.java, (result as VacantionModEntity), params))
    }
}
