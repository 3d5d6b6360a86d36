/*
 * Completes an asynchronous scouting attack request. onServiceResult puts targetType into a fresh
 * Bundle under "TARGET_TYPE" and pairs it with the result, cast to ScoutingAttackEntity, in a
 * NavigationRequest for TowerOfKnowledgeAttackView. That request goes to the presenter callback.
 */
package sylatra

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.evlavia.ScoutingAttackEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import evlavia.TowerOfKnowledgeAttackView

/**
 * Opens the scouting attack view with the returned [ScoutingAttackEntity] and the target type.
 *
 * @see AbstractAsyncServiceCallback
 * @see ScoutingAttackEntity
 */
class ScoutingAttackCallback(
    val targetType: Int,
    callback: Presenter.PresenterCallback
) : AbstractAsyncServiceCallback(callback) {
    /**
     * Nothing opens when callback is null; a result of another type makes the cast throw
     * ClassCastException.
     */
    override fun <E : Serializable> onServiceResult(result: E) {
        if (callback != null) {
            val bundle = Bundle()
            bundle.putInt("TARGET_TYPE", targetType)
            val request = NavigationRequest(
                TowerOfKnowledgeAttackView::class.java,
                result as ScoutingAttackEntity,
                bundle
            )
            callback.openView(request)
        }
    }
}
