/*
 * Click listener that captures an upgrade view, a unit item and its group at construction and
 * forwards them to BarracksUpgradeView.openUpgradeScreen on each click, ignoring the clicked View
 * itself.
 */
package app.barracks

import android.view.View
import app.barracks2.BarracksUpgradeNavigator
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity
import org.pelrirel.android.v6.mvc.entity.barracks.GroupsItem
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView

class UpgradeButtonListener(val view: BarracksUpgradeView,
                            val item: GroupsItem.UnitsItem,
                            val group: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup) : View.OnClickListener {

    override fun onClick(v: View) {
        BarracksUpgradeView.openUpgradeScreen(view, item, group)
    }
}
