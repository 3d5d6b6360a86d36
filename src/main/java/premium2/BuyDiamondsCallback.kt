package premium2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import app.premium2.PremiumBuyDiamondsView

/**
 * Opens PremiumBuyDiamondsView with the given params. A result that isn't a PremiumBuyDiamondsEntity
 * throws on the cast.
 */
class BuyDiamondsCallback(private val params: Bundle?, callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable> onServiceResult(result: E) {
        callback.openView(NavigationRequest(PremiumBuyDiamondsView::class.java, result as PremiumBuyDiamondsEntity, params))
    }
}
