/*
 * Sends the trainings service result to the navigation listener as a request for
 * BarracksTrainingsFragment. If the listener is null, the result is dropped without error.
 */
package barracks

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment
import app.controller.NavigationRequest
import app.controller.ScreenNavigator
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class BarracksTrainingsCallback(private val scrollToRecruit: Bundle?, callback: ScreenNavigator.AsyncCallListener?) : AbstractAsyncServiceCallback(callback) {
    public override fun <E : Serializable> onServiceResult(result: E) {
        if (callback != null) {
            // The scrollToRecruit bundle, possibly null, is passed as the screen arguments for the
            // trainings screen.
            callback.onResult(NavigationRequest(BarracksTrainingsFragment::class.java, result as BarracksTrainingsEntity, scrollToRecruit))
        }
    }
}
