/*
 * When the async service returns, this opens ChangeUsernameFragment with the result as its
 * ChangeUsernameEntity and with no bundle.
 */
package settings

import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import app.settings.ChangeUsernameFragment
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.settings.ChangeUsernameEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class ChangeUsernameCallback(presenterCallback: Presenter.PresenterCallback?) :
    AbstractAsyncServiceCallback(presenterCallback) {

    override fun <E : Serializable?> onServiceResult(serializable: E) {
        // Without a presenter callback the result is dropped and no view opens.
        if (callback != null) {
            val fragmentClass = ChangeUsernameFragment::class.java
            // A result of any other type throws ClassCastException here.
            val entity: ChangeUsernameEntity = serializable as ChangeUsernameEntity
            val request = NavigationRequest(fragmentClass, entity, null)
            callback.openView(request)
        }
    }
}
