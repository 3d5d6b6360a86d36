package premium2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import app.premium2.FortyEightHoursIncomeView

/**
 * Opens FortyEightHoursIncomeView with the result and the given params. The result must be a
 * FortyEightHoursIncomeEntity.
 */
class FortyEightHoursIncomeCallback(private val params: Bundle?, callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable> onServiceResult(result: E) {
        callback?.openView(NavigationRequest(FortyEightHoursIncomeView::class.java, result as FortyEightHoursIncomeEntity, params))
    }
}
