/*
 * Lets the player choose a terrain and picks the next annex step from that choice.
 * onActionRequested takes the terrain on the checked radio button and gets an args Bundle from
 * putTerrainArgs with its terrain and special resource ids. A terrain with bonuses loads those
 * bonuses next. A terrain without bonuses at a held position goes to the controller's annex
 * actions, and any other choice loads the annex summary.
 */
package app.annex;

import android.os.Bundle;
import android.widget.RadioButton;

import map.annex.MapAnnexChooseTerrainView;
import app.map.annex.AnnexController;
import app.map.annex.AnnexModifiersCallback;
import app.map.annex.AnnexProvinceCallback;
import annexmodel.AnnexTerrain;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public class AnnexTerrainsView extends MapAnnexChooseTerrainView<AnnexTerrainsEntity, AnnexController> {

    @Override
    public final AnnexTerrain[] getTerrains() {
        return model.getTerrains();
    }

    @Override
    public final String getButtonLabel() {
        return getStringRes(R.string.map_annex);
    }

    @Override
    public final String getTitle() {
        // Holding type 6 gets the dormelix title, 0 the province title, and any other value the NPC
        // title.
        int holdingType = this.holdingType;
        if (holdingType == 6) {
            return getStringRes(R.string.map_annex_vasal_view_title);
        } else if (holdingType == 0){
            return getStringRes(R.string.map_annex_province_title);
        }
        return getStringRes(R.string.map_annex_npc_view_title);
    }

    @Override
    public final void onActionRequested() {
        AnnexTerrain selectedTerrain = null;
        // Takes the first checked button; each button's tag is the AnnexTerrain it shows.
        for (RadioButton rb : radioButtons) {
            if (rb.isChecked()) {
                selectedTerrain = (AnnexTerrain) rb.getTag();
                break;
            }
        }

        // Bonuses are checked before hasHolding, so a held position with a bonus terrain still
        // loads bonuses.
        if (selectedTerrain.hasBonuses()) {
            int terrainId = selectedTerrain.getId();
            int specialId = selectedTerrain.getSpecialResourceId();
            // Every branch builds its args through putTerrainArgs, so the next step always
            // receives the chosen ids.
            Bundle args = putTerrainArgs(terrainId, specialId);
            AsyncServiceFactory.getAnnexLoadService(new AnnexModifiersCallback(args, controller.callback)).loadTerrainsBonuses(posX, posY, terrainId);
        } else if(hasHolding) {
            Bundle args = putTerrainArgs(selectedTerrain.getId(), selectedTerrain.getSpecialResourceId());
            controller.loadAnnexActions(posX, posY, args);
        } else {
            int terrainId = selectedTerrain.getId();
            int specialId = selectedTerrain.getSpecialResourceId();
            Bundle args = putTerrainArgs(terrainId, specialId);
            AsyncServiceFactory.getAnnexLoadService(new AnnexProvinceCallback(args, controller.callback)).loadAnnexResume(posX, posY, specialId, terrainId);
        }
    }
}
