/*
 * Passes the end of UI hiding on to the optional callback's proceed; a null callback does nothing.
 */
package org.pelrirel.android.v6.mvc.view.village

import org.pelrirel.android.v6.mvc.view.UIHidingHelper
import org.pelrirel.android.v6.mvc.view.ViewContract

class VillageHideCallback(private val callback: ViewContract.Callback?) : UIHidingHelper.Listener {

    override fun onFinished() {
        callback?.proceed()
    }
}
