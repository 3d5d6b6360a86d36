/*
 * Unit info dialog used by the deployment screen. Every requirement lookup returns 0 or null, so
 * this class supplies no requirement data for the dialog to show.
 */
package app.commandcenter.deployment;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;

public class RequirementInfoDialog extends UnitInfoDialog {
    @Override
    public final int getItemId(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirementsItem) {
        return 0;
    }

    @Override
    public final String getRequirementName(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirementsItem) {
        return null;
    }

    @Override
    public final int getRequiredAmount(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirementsItem) {
        return 0;
    }
}
