package app.barracks

import android.view.View
import app.barracks2.BarracksRecruitController
import app.settings.OtherSettingsView
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity

/**
 * Recruit button handler. A click does nothing while the fragment has no model.
 */
class TrainingButtonListener(val fragment: BarracksRecruitUnitFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (BarracksRecruitUnitFragment.modelOf(fragment) != null) {
            // Units are hired directly when within the maximum or when confirmations are disabled.
            // Otherwise the upgrade confirmation is shown.
            if (BarracksRecruitUnitFragment.isWithinMaxUnits(fragment) || !OtherSettingsView.isConfirmationsEnabled()) {
                fragment.hireUnits()
            } else {
                BarracksRecruitUnitFragment.showUpgradeConfirmation(fragment)
            }
        }
    }
}
