/*
 * Reacts to a tap on a general in GeneralsFragment: it closes the popup first, then selects the
 * general it was built with.
 */
package app.simulator;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;

public final class GeneralClickListener implements View.OnClickListener {
    public final GeneralsFragment fragment;
    public final AttackGeneralEntity.GeneralsItem general;

    public GeneralClickListener(GeneralsFragment fragment, AttackGeneralEntity.GeneralsItem general)
    {
        this.fragment = fragment;
        this.general = general;
    }

	@Override
	public void onClick(View view) {
		GeneralsFragment fragment = this.fragment;
		fragment.closePopup();
		GeneralsFragment.selectGeneral(fragment, general);
	}
}
