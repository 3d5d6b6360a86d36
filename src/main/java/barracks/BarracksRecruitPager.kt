/*
 * Loads recruit data through a BarracksRecruitAltCallback holding the given params. On create it
 * calls loadPrevious with "prev"; on save it calls loadNext.
 */
package barracks

import android.os.Bundle
import app.controller.BaseScreenController
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory

class BarracksRecruitPager : BaseScreenController() {

    public override fun onCreateState(params: Bundle) {
        AsyncServiceFactory.getRecruitService(BarracksRecruitAltCallback(params, navigationListener)).loadPrevious("prev")
    }

    public override fun onSaveState(params: Bundle) {
        AsyncServiceFactory.getRecruitService(BarracksRecruitAltCallback(params, navigationListener)).loadNext()
    }
}
