/*
 * Refreshes an existing SendMeldeNorEntity from an ImperialItemsBaseEntity result, then reopens
 * SendMeldeNorFragment with it and the original extras. Only messages, items and available
 * diamonds are overwritten, and the rest of the entity keeps its earlier values.
 */
package app.meldenor.callbacks

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity
import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import evlavia.SendMeldeNorFragment
import java.io.Serializable

class SendMeldeNorCallback(
    private val entity: SendMeldeNorEntity,
    private val extras: Bundle,
    callback: PresenterCallback
) : AbstractAsyncServiceCallback(callback) {

    override fun <E : Serializable> onServiceResult(serializable: E) {
        callback?.let {
            val baseEntity = serializable as ImperialItemsBaseEntity
            // The entity is changed in place, so any other holder of the same object sees these
            // values too.
            entity.messages = baseEntity.messages
            entity.ioItems = baseEntity.ioItems
            entity.availableDiamonds = baseEntity.availableDiamonds
            it.openView(NavigationRequest(SendMeldeNorFragment::class.java, entity, extras))
        }
    }
}
