/*
 * Opens BarracksDisbandView with a disband result. It passes the barracks type given to the
 * constructor in a new Bundle under "barrack_type".
 */
package app.barracks2

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.barracks.BarracksDisbandView
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class BarracksTypeCallback(private val barracksType : Int,
                           callback: PresenterCallback) : AbstractAsyncServiceCallback(callback) {
    /**
     * Each result gets its own Bundle. The result must be a BarracksDisbandEntity or the cast
     * throws, and nothing opens while callback is null.
     */
    override fun <E : Serializable?> onServiceResult(entity: E) {
        callback?.openView(
            NavigationRequest(
                BarracksDisbandView::class.java, entity as BarracksDisbandEntity,
                Bundle().apply { putInt("barrack_type", barracksType) }
            )
        )
    }
}
