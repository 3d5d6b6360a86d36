/*
 * A presenter whose callbacks ignore every event except opening a view, which hands
 * loadVillageForBundle a new bundle with skip_village_reload set to true.
 */
package app.village2

import android.os.Bundle
import app.mvc.model.BasePresenter
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable

class VillageFragment : BasePresenter() {
    /**
     * JvmField exposes callbacks as a plain field to Java callers instead of a getter.
     */
    @JvmField
    val callbacks = VillageCallbacks()

    inner class VillageCallbacks : Presenter.PresenterCallback {
        override fun leaveCurrentView() = Unit
        override fun onNavigate(params: Bundle, viewClassName: String) = Unit

        // The request's contents go unused; every open triggers the same flagged load.
        override fun <EE : Serializable> openView(viewAndModel: NavigationRequest<EE>) {
            val navigationBundle = Bundle().apply {
                putBoolean("skip_village_reload", true)
            }
            loadVillageForBundle(navigationBundle)
        }

        override fun onFailure() = Unit

        override fun onFinish() = Unit
    }
}
