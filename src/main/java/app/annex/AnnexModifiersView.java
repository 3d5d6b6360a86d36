/*
 * Lets the player pick one annex bonus from radio buttons and then moves to the next annex step.
 * onActionRequested stores the checked bonus id as modifierId in params. If params marks the
 * position as having a holding, it asks the controller for annex actions; otherwise it loads the
 * annex summary through the service, using a province callback built on the same params.
 */
package app.annex;

import android.os.Bundle;
import android.widget.RadioButton;

import map.annex.MapAnnexChooseBonusView;
import app.map.annex.AnnexController;
import app.map.annex.AnnexProvinceCallback;
import annexmodel.AnnexBonus;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public class AnnexModifiersView extends MapAnnexChooseBonusView<AnnexModifiersEntity, AnnexController> {

    @Override
    public final AnnexBonus[] getBonuses() {
        return model.getModifiers();
    }

    @Override
    public final String getButtonLabel() {
        return getStringRes(R.string.map_annex);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.map_terrain_popup_title);
    }

    @Override
    public final void onActionRequested() {
        AnnexBonus modifier = null;
        // The first checked radio button wins; its tag is the AnnexBonus it shows.
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.isChecked()) {
                modifier = (AnnexBonus) radioButton.getTag();
                break;
            }
        }
        int modifierId = modifier.getId();
        Bundle args = params;
        // params itself is changed, so the controller or callback that receives it sees
        // modifierId.
        args.putInt("modifierId", modifierId);

        // A missing has_holding key is treated the same as false.
        if(args.containsKey("has_holding")) {
            boolean hasHolding = args.getBoolean("has_holding");
            if (hasHolding) {
                controller.loadAnnexActions(posX, posY, args);
                return;
            }
        }
        AnnexBonus terrain = null;
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.isChecked()) {
                terrain = (AnnexBonus) radioButton.getTag();
                break;
            }
        }
        int terrainId = terrain.getId();
        AsyncServiceFactory.getAnnexLoadService(new AnnexProvinceCallback(args, controller.callback)).loadAnnexResume(posX, posY, this.terrainId, terrainId);
    }
}
