/*
 * Alliance tab of the missions screen. prepareViews adds three sections in fixed order from the
 * model, attacks on the alliance, alliance army missions and alliance relocations, each under its
 * category title through the inherited addPersonalMissions. It never reports being under attack
 * and returns tab type 2.
 */
package app.missiondetails;

import app.missions.ImperialShopController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;

public class AllianceMissionsView<E extends MissionsAllianceEntity, C extends ImperialShopController> extends MissionsTabFragment<E, C> {

    @Override
    public boolean isUnderAttack() {
        return false;
    }

    @Override
    public void prepareViews() {
        addPersonalMissions(this.model.getAttacksUponMyAlliance(),
                R.string.missions_alliance_attacks_upon_me_categorty);
        addPersonalMissions(this.model.getAllianceArmyMissions(),
                R.string.missions_alliance_my_army_missions_categorty);
        addPersonalMissions(this.model.getAllianceRelocationMissions(),
                R.string.missions_alliance_relocation_missions_categorty);
    }

    @Override
    public int getType() {
        return 2;
    }
}
