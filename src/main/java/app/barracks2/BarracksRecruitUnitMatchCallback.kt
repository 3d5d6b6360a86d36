/*
 * Reopens RecruitUnitView after a recruit result, rebuilding its entity from fresh data when
 * possible. It scans the result's groups for the first unit whose unitType equals the one in the
 * current unitEntity. It then has BarracksRecruitView.UnitEntityFactory build a new entity from
 * the result, that unit, its group and the current selection. If no unit matches, the existing
 * unitEntity is shown unchanged. The constructor's callback only decides whether anything runs.
 */
package app.barracks2

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView

class BarracksRecruitUnitMatchCallback(
    private val args: Bundle,
    private val unitEntity: BarracksRecruitUnitEntity,
    private val controller: BarracksRecruitController,
    callback: PresenterCallback
    ) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable?> onServiceResult(entity: E) {
        callback?.let {
            val barracksRecruitEntity = entity as BarracksRecruitEntity

            // Find the group and unit matching the currently shown unit
            var unitsItem: BarracksRecruitEntity.GroupsItem.UnitsItem? = null
            var groupsItem: BarracksRecruitEntity.GroupsItem? = null
            barracksRecruitEntity.groups?.let { groupsItems ->
                for (item in groupsItems) {
                    item.units?.let {
                        for (unitItem in it) {
                            // If unitEntity.unit is null, only a unit whose unitType is also null
                            // can match.
                            if (unitItem.unitType == unitEntity.unit?.unitType) {
                                unitsItem = unitItem
                                groupsItem = item
                                break
                            }
                        }
                    }
                    // The break above leaves only the inner loop. This check stops the outer loop
                    // too, so the first match in group order wins.
                    if (unitsItem != null) break
                }
            }
            // unitsItem and groupsItem are set together. Inside, a local unitEntity shadows the
            // property, so this.unitEntity.selection still refers to the entity passed in. If
            // nothing matched, the fallback below opens the view with that original entity.
            unitsItem?.let { selectedUnitItem ->
                groupsItem?.let { selectedGroupItem ->
                    val unitEntity: BarracksRecruitUnitEntity =
                        BarracksRecruitView.UnitEntityFactory.createUnitEntity(
                            barracksRecruitEntity,
                            selectedUnitItem,
                            selectedGroupItem, this.unitEntity.selection
                        )
                    controller.callback.openView(
                        NavigationRequest(
                            RecruitUnitView::class.java,
                            unitEntity,
                            args
                        )
                    )
                }
            }?: run {
                controller.callback.openView(
                    NavigationRequest(
                        RecruitUnitView::class.java,
                        unitEntity,
                        args
                    )
                )
            }
        }
    }
}
