/*
 * Turns a completed change-username service result into a navigation request for
 * ChangeUsernameFragment, carrying the result entity and the bundle given at construction.
 */
package settings

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import app.settings.ChangeUsernameFragment
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.settings.ChangeUsernameEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class ChangeUsernameBundleCallback(val bundle: Bundle?, presenterCallback: Presenter.PresenterCallback?) :
    AbstractAsyncServiceCallback(presenterCallback) {

    override fun <E : Serializable?> onServiceResult(serializable: E) {
        val fragmentClass = ChangeUsernameFragment::class.java
        // The cast throws if the service returns anything but a ChangeUsernameEntity; when
        // callback is null, no view is opened.
        val entity: ChangeUsernameEntity = serializable as ChangeUsernameEntity
        val request = NavigationRequest(fragmentClass, entity, bundle)
        callback?.openView(request)
    }
}
