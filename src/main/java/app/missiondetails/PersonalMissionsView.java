/*
 * Personal missions tab. prepareViews adds sections in fixed order: attacks on the player, army,
 * relocations and conquests as personal lists, then transport and gold transfer through
 * addTransportMissionList, then the EvlaVia and SylaTra boss lists when the model has them. The
 * under-attack state comes from the model, and the tab type is 1.
 */
package app.missiondetails;

import app.missions.ImperialShopController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

public class PersonalMissionsView<E extends MissionsPersonalEntity, C extends ImperialShopController> extends MissionsTabFragment<E, C> {

    @Override
    public boolean isUnderAttack() {
        return this.model.isUnderAttack();
    }

    @SuppressWarnings("unused")
    @Override
    public void prepareViews() {
        addPersonalMissions(this.model.getAttacksUponMe(),
                R.string.missions_personal_attacks_upon_me_title);
        addPersonalMissions(this.model.getArmyMissions(),
                R.string.missions_personal_my_army_title);
        addPersonalMissions(this.model.getRelocationMissions(),
                R.string.missions_personal_my_relocations_title);
        addPersonalMissions(this.model.getConquestMissions(),
                R.string.missions_personal_my_conquest_title);
        addTransportMissionList(this.model.getTransportMissions(),
                R.string.missions_personal_my_transport_title);
        addTransportMissionList(this.model.getGoldTransferMissions(),
                R.string.missions_personal_my_gold_transfer_title);
        MissionsPersonalEntity.EvlaViaMissionsItem[] bossItems = this.model.getEvlaViaMissions();
        if (bossItems != null) {
            // When the array is non-null it must hold at least one item, because the section title
            // is formatted with element 0's EvlaVia name.
            String bossname = bossItems[0].getEvlaViaName();
            addPersonalMissionList(bossItems, String.format(getString(R.string.missions_personal_my_evlavia_missions_title), bossname));
        }
        // The same variable and type are reused for the SylaTra missions, which are listed under
        // the fixed alliance boss title.
        bossItems = this.model.getSylaTraMissions();
        if (bossItems != null) {
            addPersonalMissionList(bossItems, getString(R.string.missions_personal_alliance_boss));
        }
    }

    @Override
    public int getType() {
        return 1;
    }
}
