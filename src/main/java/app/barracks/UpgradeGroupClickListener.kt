/*
 * Holds a recruit view, a unit item and an upgrade unit group, and on each click passes all three
 * to BarracksRecruitView.openRecruitScreen; the clicked view itself is not used.
 */
package app.barracks

import android.view.View
import app.barracks2.BarracksRecruitPager
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView

class UpgradeGroupClickListener(
    private val view: BarracksRecruitView,
    private val item: BarracksRecruitEntity.GroupsItem.UnitsItem,
    private val group: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup
) : View.OnClickListener {

    override fun onClick(v: View) {
        BarracksRecruitView.openRecruitScreen(view, item, group)
    }
}
