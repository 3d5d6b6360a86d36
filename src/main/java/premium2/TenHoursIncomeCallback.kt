/*
 * Forwards a finished async result to TenHoursIncomeView as a TenHoursIncomeEntity, together with
 * the params bundle given at construction.
 */
package premium2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView

class TenHoursIncomeCallback(private val params: Bundle?, callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable> onServiceResult(result: E) {
        // With no callback, nothing is opened; a result of any other type throws on the cast.
        callback?.openView(NavigationRequest(TenHoursIncomeView::class.java, result as TenHoursIncomeEntity, params))
    }
}
