package app.controllers

import app.zalvirel.ZalviRelFragment
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvcfork.entity.zalviRel.ZalviRelEntity

/**
 * Opens ZalviRelFragment with the service result.
 */
class ZalviRelCallback(callback: Presenter.PresenterCallback) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable?> onServiceResult(result: E) {
        // The result must be a non-null ZalviRelEntity; null or any other type throws on
        // the cast.
        val request = NavigationRequest(ZalviRelFragment::class.java, result as ZalviRelEntity, null)
         callback.openView(request)
    }
}
