/*
 * Opens GreatPersonProfileView for one person once their profile tab data arrives. The result is
 * tagged with the person id. A new Bundle carries that id, the target type under TARGET_TYPE, a
 * false isPendingToCourt flag and a true isFromSendMeldeNorToMissionScreen flag. Nothing happens
 * without a presenter callback.
 */
package app.meldenor.callbacks

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import java.io.Serializable

class GreatPersonProfileCallback(
    private val personId: Int,
    private val targetType: Int,
    callback: PresenterCallback
) : AbstractAsyncServiceCallback(callback) {

    override fun <E : Serializable> onServiceResult(serializable: E) {
        callback?.let {
            val entity = serializable as ProfileTabEntity
            // The same object is passed to the view below, so the id set here travels with it.
            entity.currentPersonId = personId
            val extras = Bundle()
            extras.putInt("personId", personId)
            extras.putBoolean("isPendingToCourt", false)
            extras.putBoolean(
                "isFromSendMeldeNorToMissionScreen",
                true
            )
            extras.putInt("TARGET_TYPE", targetType)
            it.openView(
                NavigationRequest(
                    GreatPersonProfileView::class.java,
                    serializable,
                    extras
                )
            )
        }
    }
}
