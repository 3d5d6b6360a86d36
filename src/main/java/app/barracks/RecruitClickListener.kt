package app.barracks

import android.view.View
import app.settings2.OtherSettingsFragment
import org.pelrirel.android.v6.mvc.view.AbstractView.SafeClickListener

class RecruitClickListener(val fragment: BarracksRecruitBaseFragment) : SafeClickListener() {

    override fun onClickAction(v: View) {
        val outerFragment = fragment
        val unit = outerFragment.currentUnit
        // Nothing happens while no unit is selected.
        if (unit != null) {
            val needsConfirmation = outerFragment.shouldConfirmRecruit()
            // The confirmation is shown only when the fragment asks for it and confirmations are
            // enabled in settings. Otherwise it recruits at once.
            if (needsConfirmation && OtherSettingsFragment.isConfirmationsEnabled()) {
                outerFragment.showRecruitConfirmation()
            } else {
                outerFragment.recruit()
            }
        }
    }
}
