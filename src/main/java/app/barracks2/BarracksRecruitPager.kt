/*
 * Loads the recruit screen. On create it calls loadPrevious("prev"), and on state restore it calls
 * loadNext. Each time the service comes from AsyncServiceFactory.getRecruitService, wrapping the
 * incoming bundle and the presenter callback in a new BarracksRecruitTabCallback that opens the
 * result.
 */
package app.barracks2

import android.os.Bundle
import app.mvc.model.BasePresenter
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory

class BarracksRecruitPager : BasePresenter() {
    override fun onCreate2(bundle: Bundle) {
        val recruitService =
            AsyncServiceFactory.getRecruitService(BarracksRecruitTabCallback(bundle, callback))
        recruitService.loadPrevious("prev")
    }

    override fun onRestoreState(bundle: Bundle) {
        val recruitService =
            AsyncServiceFactory.getRecruitService(BarracksRecruitTabCallback(bundle, callback))
        recruitService.loadNext()
    }
}
