/*
 * Tab listing one ally's missions. prepareViews reads the mission array from the model and lists
 * it under the userName param; the tab never reports an attack and returns type 3.
 */
package app.missiondetails;

import app.missions.ImperialShopController;

import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;

public class AllyMissionsView extends MissionsTabFragment<MissionsAllyEntity, ImperialShopController> {

    @Override
    public boolean isUnderAttack() {
        return false;
    }

    @SuppressWarnings("unused")
    @Override
    public void prepareViews() {
        // instanceof is also false for a null model, so without a model the tab adds nothing and
        // returns quietly.
        if (!(this.model instanceof MissionsAllyEntity)) {
            return; // There are no missions to show. Return.
        }

        MissionsAllyEntity.MissionsItem[] missions =
                ((MissionsAllyEntity) this.model).getMissions();

        // Once a model exists, userName is required; without it prepareViews throws instead of
        // showing an unnamed list.
        if (!this.params.containsKey("userName")) {
            throw new IllegalArgumentException("Missing param");
        } else {
            addPersonalMissionList(missions, this.params.getString("userName"));
        }
    }

    @Override
    public int getType() {
        return 3;
    }
}
