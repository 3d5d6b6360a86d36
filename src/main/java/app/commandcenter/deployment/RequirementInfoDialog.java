package app.commandcenter.deployment;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;

/**
 * Every item accessor returns 0 or null. What the dialog shows arrives through the arguments
 * bundle instead.
 */
public class RequirementInfoDialog extends UnitInfoDialog<BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem> {
    @Override
    public final int getItemId(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirementsItem) {
        return 0;
    }

    @Override
    public final String getItemName(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirementsItem) {
        return null;
    }

    @Override
    public final int getItemLevel(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirementsItem) {
        return 0;
    }
}
