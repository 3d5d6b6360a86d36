/*
 * Opens HolidayProtectionView from an async service result, passing the result as a
 * HolidayProtectionEntity together with the params given at construction.
 */
package premium2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import app.premium2.HolidayProtectionView

class HolidayProtectionCallback(private val params: Bundle?, callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable> onServiceResult(result: E) {
        // Nothing opens if the inherited callback is null, and a result of another type throws at
        // the cast.
        callback?.openView(NavigationRequest(HolidayProtectionView::class.java, result as HolidayProtectionEntity, params))
    }
}
