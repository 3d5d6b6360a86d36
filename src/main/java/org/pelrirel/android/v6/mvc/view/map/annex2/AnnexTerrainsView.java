/*
 * Lists the terrains from model.terrains. On the action, it sends the chosen terrain and its
 * modifier id to one of three screens in priority order: bonus selection when the terrain has
 * modifiers, otherwise the actions screen when there is a holding, otherwise the summary screen.
 * The title depends on holdingType.
 */
package org.pelrirel.android.v6.mvc.view.map.annex2;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.TerrainInfo;
import org.pelrirel.android.v6.mvc.view.map.annex.ChooseTerrainView;

public class AnnexTerrainsView extends ChooseTerrainView<AnnexTerrainsEntity, AnnexController> {

    @Override
    public final TerrainInfo[] getTerrains() {
        return model.terrains;
    }

    @Override
    public final void onClickAction() {
        // The handled flag ensures exactly one controller call per click, in the priority order of
        // the three blocks below.
        boolean handled = false;

        TerrainInfo selectedTerrain = getSelectedTerrain();
        int terrainId;
        int modifierId;

        // Having modifiers takes priority even when there is a holding.
        if (selectedTerrain.getHasModifiers()) {
            handled = true;
            terrainId = selectedTerrain.getId();
            modifierId = selectedTerrain.getModifierId();
            Bundle bundle = buildArguments(terrainId, modifierId);
            controller.showTerrainBonuses(coordX, coordY, terrainId, bundle);
        }

        if (!handled) {
            // hasHolding comes from the base class.
            if (hasHolding) {
                handled = true;
                terrainId = selectedTerrain.getId();
                modifierId = selectedTerrain.getModifierId();
                Bundle bundle = buildArguments(terrainId, modifierId);
                controller.showAnnexActions(coordX, coordY, bundle);
            }
        }

        // This block is reached only for a terrain without modifiers and with no holding.
        if (!handled) {
            terrainId = selectedTerrain.getId();
            modifierId = selectedTerrain.getModifierId();
            Bundle bundle = buildArguments(terrainId, modifierId);
            controller.showAnnexResume(coordX, coordY, modifierId, terrainId, bundle);
        }
    }

    @Override
    public final String getTitle() {
        String title;
        // Type 6 gets the dormelix title and type 0 the province title. Every other type falls back
        // to the NPC title.
        if (holdingType == 6) {
            title = getStringRes(R.string.map_annex_vasal_view_title);
        } else if (holdingType == 0) {
            title = getStringRes(R.string.map_annex_province_title);
        } else {
            title = getStringRes(R.string.map_annex_npc_view_title);
        }
        return title;
    }

    /**
     * Returns the text of the map_annex string.
     */
    @Override
    public final String updateSettlementInfo() {
        return getStringRes(R.string.map_annex);
    }
}
