/*
 * Fills the alliance missions tab with three sections, in this order: attacks on the player's
 * alliance, the alliance's army missions and its relocation missions. Each section takes its title
 * from a string resource. The sections cannot be collapsed, and the tab reports type 2 to the base
 * fragment.
 */
package app.missions;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;

import app.presenter.MissionsPresenter;

/**
 * This fragment lists alliance missions and it extends the basic missions screen.
 */

public class AllianceMissionsDialog<E extends MissionsAllianceEntity, C extends MissionsPresenter> extends MissionsBaseFragment<E, C> {
    @Override
    public final void addSections() {
        addSection(model.getAttacksUponMyAlliance(),
                R.string.missions_alliance_attacks_upon_me_categorty);
        addSection(model.getAllianceArmyMissions(),
                R.string.missions_alliance_my_army_missions_categorty);
        addSection(model.getAllianceRelocationMissions(),
                R.string.missions_alliance_relocation_missions_categorty);
    }

    @Override
    public final boolean isCollapsible() {
        return false;
    }

    @Override
    public final int getType() {
        return 2;
    }
}
