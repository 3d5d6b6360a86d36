/*
 * Routes the annex flow to its next screen: each open method either hands off to the controller or
 * starts an async annex service call whose request object carries the Bundle and the controller's
 * navigation listener. openAnnexResume takes the city path when the model reports a holding and
 * the resume path otherwise. requestClose clears stored coordinates in one case before hiding the
 * view.
 */
package annex;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.ActivityClassResolver;

import annex.base.DispatcherBaseView;
import annex.controller.AnnexController;
import annex.controller.AnnexResumeRequest;
import annex.controller.TerrainsBonusesRequest;
import annex.controller.TerrainsInfoRequest;

public class AnnexDispatcherView extends DispatcherBaseView<AnnexScreenDispatcherEntity, AnnexController> {
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void requestClose() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof DispatcherActivity) {
            String tag = ((DispatcherActivity) activity).backStackTag;
            // Only when the dispatcher activity's back stack tag equals the canonical name of the
            // resolved activity class are x and y removed from params; a null params or tag skips
            // the removal.
            if (params != null && tag != null && tag.equals(ActivityClassResolver.getActivityClass().getCanonicalName())) {
                params.remove("x");
                params.remove("y");
            }
        }
        showEmpty();
    }

    @Override
    public void openAnnexResume(int terrainType, int terrainId, int modifierId, int provinceId, Bundle data) {
        // modifierId and provinceId are used only on the no-holding branch; the holding branch
        // passes just terrainType, terrainId and data to the controller.
        if (model.hasHolding()) {
            this.controller.loadAnnexCity(terrainType, terrainId, data);
        } else {
            AnnexController modifiersController = this.controller;
            AsyncServiceFactory
                    .getAnnexLoadService(new AnnexResumeRequest(data, modifiersController.navigationListener))
                    .loadAnnexResume(terrainType, terrainId, modifierId, provinceId);
        }
    }

    @Override
    public void openTerrainsBonuses(int provinceId, int coordX, int coordY, Bundle data) {
        AnnexController modifiersController = this.controller;
        // The province and coordinates go straight to the service call, while data travels only
        // inside the request object.
        AsyncServiceFactory
                .getAnnexLoadService(new TerrainsBonusesRequest(data, modifiersController.navigationListener))
                .loadTerrainsBonuses(provinceId, coordX, coordY);
    }

    @Override
    public void openTerrainsInformation(int terrainType, int terrainId, Bundle data) {
        AnnexController terrainsController = this.controller;
        AsyncServiceFactory
                .getAnnexLoadService(new TerrainsInfoRequest(data, terrainsController.navigationListener))
                .loadTerrainsInformation(terrainType, terrainId);
    }

}
