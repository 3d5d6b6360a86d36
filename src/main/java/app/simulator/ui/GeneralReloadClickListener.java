/*
 * Handles a tap on one general's reload image in GeneralSelectFragment. It plays the fragment's
 * sound effect, then selects that general, which stores the general's id and closes the view.
 */
package app.simulator.ui;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;

public final class GeneralReloadClickListener implements View.OnClickListener {
    public final AttackGeneralEntity.GeneralsItem general;
    public final GeneralSelectFragment fragment;

    public GeneralReloadClickListener(GeneralSelectFragment fragment,
            AttackGeneralEntity.GeneralsItem general) {
        this.fragment = fragment;
        this.general = general;
    }

    @Override
    public void onClick(View view) {
        // The sound is started before selectGeneral closes the view.
        fragment.playSoundFx();
        GeneralSelectFragment.selectGeneral(fragment, general);
    }
}
