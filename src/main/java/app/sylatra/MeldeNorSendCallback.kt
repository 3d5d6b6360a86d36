package app.sylatra

import android.os.Bundle
import evlavia.SendMeldeNorFragment
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import app.controller.NavigationRequest
import app.controller.ScreenNavigator

class MeldeNorSendCallback(val targetType: Int, listener: ScreenNavigator.AsyncCallListener?) :
        AbstractAsyncServiceCallback(listener) {

    /**
     * The result is dropped without a callback; the entity must be a SendMeldeNorEntity, and
     * targetType reaches the view under TARGET_TYPE.
     */
    override fun <E : Serializable?> onServiceResult(entity: E) {
        if (callback != null) {
            val bundle = Bundle()
            bundle.putInt("TARGET_TYPE", targetType)
            val result = NavigationRequest(SendMeldeNorFragment::class.java, entity as SendMeldeNorEntity, bundle)
            callback.onResult(result)
        }
    }
}
