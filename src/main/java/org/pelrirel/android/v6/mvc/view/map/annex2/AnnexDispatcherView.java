/*
 * Sends an annex request on to the next screen, and trims params when the view closes.
 * openAnnexScreen chooses the actions screen or the summary screen from model.hasHolding. The
 * terrain and bonus openers forward their arguments to the controller unchanged.
 */
package org.pelrirel.android.v6.mvc.view.map.annex2;

import android.app.Activity;
import android.os.Bundle;

import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.AnnexDispatchView;
import org.pelrirel.android.v6.util.ActivityRouter;

public class AnnexDispatcherView extends AnnexDispatchView<AnnexScreenDispatcherEntity, AnnexController> {

    @Override
    public final void openAnnexScreen(int coordX, int coordY, int modifierId, int terrainId, Bundle args) {
        // The terrain and modifier ids go only to the summary screen. The actions screen gets just
        // the position and args.
        if (model.hasHolding) {
            controller.showAnnexActions(coordX, coordY, args);
        } else {
            controller.showAnnexResume(coordX, coordY, modifierId, terrainId, args);
        }
    }

    @Override
    public final void openTerrainSelection(int coordX, int coordY, Bundle args) {
        controller.showTerrains(coordX, coordY, args);
    }

    @Override
    public final void openBonusSelection(int coordX, int coordY, int terrainId, Bundle bundle) {
        controller.showTerrainBonuses(coordX, coordY, terrainId, bundle);
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final void closeView() {
        // x and y are removed only when the host is a DispatcherActivity whose current tag equals
        // the canonical name of the village class from ActivityRouter. With no params or no tag,
        // nothing is removed.
        Activity activity = getActivity();
        if (activity != null && activity instanceof DispatcherActivity) {
            DispatcherActivity dispatcherActivity = (DispatcherActivity) activity;
            String tag = dispatcherActivity.getCurrentTag();
            if (params != null && tag != null) {
                String villageTagName = ActivityRouter.getVillageClass().getCanonicalName();
                if (tag.equals(villageTagName)) {
                    params.remove("x");
                    params.remove("y");
                }
            }
        }
        super.closeView();
    }
}
