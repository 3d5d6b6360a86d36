/*
 * Turns a finished async service result into a request that opens DiamondsDonateView, with the
 * result cast to DiamondsDonateEntity and the constructor's params passed through.
 */
package premium2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import org.pelrirel.android.v6.mvc.view.premium.donate.DiamondsDonateView
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class DiamondsDonateCallback(private val params: Bundle?, callback: Presenter.PresenterCallback?) :
    AbstractAsyncServiceCallback(callback) {

    override fun <E : Serializable> onServiceResult(result: E) {
        // With a null callback nothing opens; a result of another type throws ClassCastException.
        callback?.openView(NavigationRequest(DiamondsDonateView::class.java, result as DiamondsDonateEntity, params))
    }
}
