/*
 * Handles a recruit tap. Nothing happens without a current unit; otherwise the fragment asks for
 * confirmation only when it requires one and confirmations are enabled in settings, and recruits
 * directly in every other case.
 */
package app.barracks

import android.view.View
import app.settings2.OtherSettingsFragment

class RecruitClickListener(val fragment: BarracksRecruitBaseFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val outerFragment = fragment
        val unit = outerFragment.currentUnit
        if (unit != null) {
            val needsConfirmation = outerFragment.shouldConfirmRecruit()
            if (needsConfirmation && OtherSettingsFragment.isConfirmationsEnabled()) {
                outerFragment.showRecruitConfirmation()
            } else {
                outerFragment.recruit()
            }
        }
    }
}
