/*
 * Fills the personal missions tab with sections in a fixed order. First come attacks on the
 * player, army missions, relocations and conquests. Then come transport and gold transfer sections
 * built by addItemSection. Last come the titled boss mission sections, added only when their
 * arrays are not null.
 */
package app.missions;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

import app.presenter.MissionsPresenter;

/**
 * This fragment lists personal and alliance missions related to the player.
 */

public class PersonalMissionsDialog<E extends MissionsPersonalEntity, C extends MissionsPresenter> extends MissionsBaseFragment<E, C> {
    @Override
    public final void addSections() {
        addSection(model.getAttacksUponMe(),
                R.string.missions_personal_attacks_upon_me_title);
        addSection(model.getMyArmyMissions(),
                R.string.missions_personal_my_army_title);
        addSection(model.getMyRelocations(),
                R.string.missions_personal_my_relocations_title);
        addSection(model.getMyConquests(),
                R.string.missions_personal_my_conquest_title);
        // Transports and gold transfers go through addItemSection, unlike the plain mission lists
        // above.
        addItemSection(model.getMyTransports(), R.string.missions_personal_my_transport_title);
        addItemSection(model.getMyGoldTransfers(), R.string.missions_personal_my_gold_transfer_title);

        MissionsPersonalEntity.EvlaViaMissionsItem[] items = model.getEvlaViaMissions();
        if (items != null) {
            // The section title fills in the boss name of the first entry of the array.
            String bossName = items[0].getBossName();
            addSectionWithTitle(items,
                    String.format(getString(R.string.missions_personal_my_evlavia_missions_title), bossName));
        }

        // Reuses the same array variable, so this getter returns the same element type.
        items = model.getSylaTraMissions();
        if (items != null) {
            addSectionWithTitle(items, getString(R.string.missions_personal_alliance_boss));
        }
    }

    @Override
    public final boolean isCollapsible() {
        // The tab can be collapsed only when the model reports alliance missions.
        return model.hasAllianceMissions();
    }

    @Override
    public final int getType() {
        return 1;
    }
}
