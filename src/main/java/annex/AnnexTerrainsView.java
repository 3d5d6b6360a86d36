/*
 * Lists terrains for an annex and, when one is picked, sends the flow to the terrain bonuses
 * request, the annex city step or the annex resume request. The params Bundle for the next step is
 * built from the chosen terrain's id and type.
 */
package annex;

import android.os.Bundle;
import android.widget.RadioButton;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

import annex.base.TerrainsBaseView;
import annex.controller.AnnexController;
import annex.controller.AnnexResumeRequest;
import annex.controller.TerrainsBonusesRequest;
import org.pelrirel.android.v6.mvc.entity.map.annex.TerrainInfo;

public class AnnexTerrainsView extends TerrainsBaseView<AnnexTerrainsEntity, AnnexController> {

    /**
     * Title by holding type: 6 is a dormelix and 0 a province. Every other value falls back to the
     * NPC title.
     */
    @Override
    public String getTitle() {
        // 6 is a dormelix holding, 0 a province
        if (holdingType == 6) {
            return getStringRes(R.string.map_annex_vasal_view_title);
        }
        if (holdingType == 0) {
            return getStringRes(R.string.map_annex_province_title);
        }
        return getStringRes(R.string.map_annex_npc_view_title);
    }

    @Override
    public String getTerrainsButtonText() {
        return getStringRes(R.string.map_annex);
    }

    @Override
    public TerrainInfo[] getTerrainInfos() {
        return model.getTerrains();
    }

    @Override
    public void onTerrainSelected() {
        TerrainInfo terrainInfo = null;
        // The tag of the first checked radio button is taken as the chosen TerrainInfo.
        for (RadioButton r : terrains) {
            if (r.isChecked()) {
                terrainInfo = (TerrainInfo) r.getTag();
                break;
            }
        }
        // Bonuses take priority: a terrain with bonuses always goes to the bonuses request
        // whatever modifiersFirst says, and only bonus-free terrains reach the modifiersFirst
        // choice.
        if (terrainInfo.hasBonuses()) {
            int id = terrainInfo.getId();
            Bundle data = buildTerrainParams(id, terrainInfo.getType());
            AsyncServiceFactory.getAnnexLoadService(
                    new TerrainsBonusesRequest(data, this.controller.navigationListener))
                    .loadTerrainsBonuses(provinceId, coordX, id);
        } else {
            // When modifiersFirst is set the city step comes next; otherwise the resume request is
            // sent with the terrain type and id.
            if (this.modifiersFirst) {
                Bundle data = buildTerrainParams(terrainInfo.getId(), terrainInfo.getType());
                this.controller.loadAnnexCity(provinceId, coordX, data);
            } else {
                int terrainId = terrainInfo.getId();
                int terrainType = terrainInfo.getType();
                Bundle data = buildTerrainParams(terrainId, terrainType);
                AnnexController modifiersController = this.controller;
                AsyncServiceFactory
                        .getAnnexLoadService(new AnnexResumeRequest(data, modifiersController.navigationListener))
                        .loadAnnexResume(provinceId, coordX, terrainType, terrainId);
            }
        }
    }
}
