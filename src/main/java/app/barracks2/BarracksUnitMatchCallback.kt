/*
 * Reopens the upgrade unit view after a refreshed barracks upgrade response arrives. It first
 * finds the unit whose name matches the current unit, along with its group. On a match it builds a
 * new unit entity from the response and that group. With no match, it shows the unchanged entity
 * instead.
 */
package app.barracks2

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity
import org.pelrirel.android.v6.mvc.entity.barracks.GroupsItem
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import java.io.Serializable

class BarracksUnitMatchCallback(
    private val extras: Bundle,
    private val unitEntity: BarracksUpgradeUnitEntity,
    private val source: BarracksUpgradeController,
    callback: PresenterCallback
) : AbstractAsyncServiceCallback(callback) {

    override fun <E : Serializable> onServiceResult(serializable: E) {
        // When the inherited callback is null, nothing happens; navigation itself still goes
        // through the controller's callback.
        callback?.let {
            val entity = serializable as BarracksUpgradeEntity
            // Find the refreshed unit (and its group) with the same name as the current one
            var targetUnit: GroupsItem.UnitsItem? = null
            var targetGroup: GroupsItem? = null
            entity.groups?.let { groups ->
                for (group in groups) {
                    group.units?.let { units ->
                        for (unit in units) {
                            // Names are compared with ==, so a null current unit or name matches
                            // the first unit whose name is also null. The first match wins: with
                            // groups A[x,y] and B[y] and current name y, A's y is chosen.
                            if (unit.name == unitEntity.unit?.name) {
                                targetUnit = unit
                                targetGroup = group
                                break
                            }
                        }
                    }
                    // The inner break only leaves the units loop, so this check is what stops the
                    // group scan once a match is found.
                    if (targetUnit != null) break
                }
            }
            val bundle = extras
            val controller = source
            // Both values are set together, so either being null means no match; the old entity is
            // then shown again rather than failing.
            if (targetUnit == null || targetGroup == null) {
                val navigate = NavigationRequest(BarracksUpgradeUnitView::class.java, unitEntity, bundle)
                controller.callback.openView(navigate)
            } else {
                // Population and time come from the matched group, while wood and iron come from
                // the whole response.
                val resultEntity = BarracksUpgradeUnitEntity(
                    entity.wood,
                    targetUnit,
                    targetGroup?.population,
                    entity.iron,
                    targetGroup?.time
                )
                val navigate = NavigationRequest(BarracksUpgradeUnitView::class.java, resultEntity, bundle)
                controller.callback.openView(navigate)
            }
        }
    }
}
