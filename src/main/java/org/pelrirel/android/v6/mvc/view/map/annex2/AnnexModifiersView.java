/*
 * Lists the modifiers from model.modifiers as choosable bonuses. The action button sends the
 * chosen modifier, packed by buildArguments, to either the actions screen or the summary screen.
 */
package org.pelrirel.android.v6.mvc.view.map.annex2;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.IdentifiedModifier;
import org.pelrirel.android.v6.mvc.view.map.annex.ChooseBonusView;

public class AnnexModifiersView extends ChooseBonusView<AnnexModifiersEntity, AnnexController> {

    @Override
    public final IdentifiedModifier[] getBonuses() {
        return model.modifiers;
    }

    @Override
    public final void onClickAction() {
        boolean handled = false;

        // A bonus must be selected here, since its id is read without a null check.
        IdentifiedModifier selectedBonus = getSelectedBonus();
        int modifierId = selectedBonus.getId();
        Bundle bundle = buildArguments(modifierId);

        // The actions screen is used only when has_holding is present and true. A missing key
        // leads to the summary screen.
        if (bundle.containsKey("has_holding") && bundle.getBoolean("has_holding")) {
            handled = true;
            controller.showAnnexActions(coordX, coordY, bundle);
        }

        if (!handled) {
            modifierId = getSelectedBonus().getId();
            // terrainId and the coordinates come from the base class. terrainId is passed before
            // modifierId here.
            controller.showAnnexResume(coordX, coordY, terrainId, modifierId, bundle);
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.map_terrain_popup_title);
    }

    @Override
    public final String getButtonText() {
        return getStringRes(R.string.map_annex);
    }
}
