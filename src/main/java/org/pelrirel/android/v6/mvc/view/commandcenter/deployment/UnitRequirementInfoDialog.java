/*
 * Subclass of UnitInfoDialog whose requirement lookups are fixed: for any requirement passed, the
 * item id and the required amount come back as 0, and the requirement name comes back as null.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;

public class UnitRequirementInfoDialog extends UnitInfoDialog {
    @Override
    public final int getItemId(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem unit) {
        return 0;
    }

    @Override
    public final int getRequiredAmount(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem unit) {
        return 0;
    }

    @Override
    public final String getRequirementName(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirementsItem) {
        return null;
    }
}
