/*
 * Routes taps on the three footer buttons by view id, which onChildLayoutReady assigns as 0 for
 * select all, 1 for assemble and 2 for reset. It acts on the TelviDexArmiesView passed in, which
 * is also the outer instance of the SafeClickListener, and re-evaluates the button states after
 * every tap.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.view.View;

import app.telvidex.ArmiesPagerController;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class ActionClickListener
        extends AbstractView<TelviDexArmiesEntity, ArmiesPagerController>.SafeClickListener {
    public final TelviDexArmiesView armiesView;

    public ActionClickListener(TelviDexArmiesView telvidexFragment) {
        telvidexFragment.super();
        armiesView = telvidexFragment;
    }

    @Override
    public final void onSafeClick(View v) {
        int id = v.getId();
        switch (id) {
            case 0:
                TelviDexArmiesView.setAllUnitsSelected(armiesView,true);
                break;
            case 1:
                // Assemble is disabled before the request so it can't be tapped again;
                // assembleSelectedArmies enables it again only when nothing is selected.
                armiesView.assembleButton.setEnabled(false);
                TelviDexArmiesView.assembleSelectedArmies(armiesView);
                break;
            case 2:
                TelviDexArmiesView.setAllUnitsSelected(armiesView,false);
                break;
        }
        // Runs for every id, so select all and reset are re-evaluated after each action, including
        // for an id no case matches.
        armiesView.updateButtons();
    }
}
