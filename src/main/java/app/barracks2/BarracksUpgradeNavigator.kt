/*
 * Starts the barracks upgrade screen. First creation requests the previous item with the argument
 * "prev", and restoring state requests the next one. Both results go to
 * BarracksUpgradeScreenCallback with this presenter's callback.
 */
package app.barracks2

import android.os.Bundle
import app.mvc.model.BasePresenter
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory

class BarracksUpgradeNavigator : BasePresenter() {

    override fun onCreate2(parameters: Bundle) {
        AsyncServiceFactory.getUpgradeService(BarracksUpgradeScreenCallback(callback)).loadPrevious("prev")
    }

    override fun onRestoreState(savedState: Bundle) {
        AsyncServiceFactory.getUpgradeService(BarracksUpgradeScreenCallback(callback)).loadNext()
    }
}
