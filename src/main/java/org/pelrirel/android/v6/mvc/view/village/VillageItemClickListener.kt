/*
 * Routes a click to the village view, using the clicked view's tag as the action.
 */
package org.pelrirel.android.v6.mvc.view.village

import android.view.View
import quests.VillageAsyncController
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity
import org.pelrirel.android.v6.mvc.view.AbstractView

class VillageItemClickListener(private val villageView: VillageView) :
    AbstractView<VillageEntity, VillageAsyncController>.SafeClickListener() {

    override fun onSafeClick(v: View) {
        // The tag must be an Int or the cast throws; a null tag re-enables the view root and
        // layout instead.
        v.tag?.also {
            villageView.handleAction(it as Int)
        } ?: kotlin.run {
            villageView.enableViewRoot()
            villageView.enableLayout()
        }
    }
}
