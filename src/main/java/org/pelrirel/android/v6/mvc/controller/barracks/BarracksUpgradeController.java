/*
 * Turns barracks-upgrade requests into screens by handing a ViewAndModel to the callback inherited
 * from AbstractController. openUpgradeUnitView does this straight away; the other methods start an
 * upgrade service, and its later result is wrapped for BarracksUpgradeView. nextProvince and
 * previousProvince share getService, whose results carry no Bundle. navigateToUpgrade builds its
 * own callback so that its Bundle travels with the result.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;

public class BarracksUpgradeController extends AbstractController {

    /**
     * Shows the unit view at once, with no service call; callback is used without a null check
     * here, so it must already be set.
     */
    public void openUpgradeUnitView(BarracksUpgradeUnitEntity upgradeEntity, Bundle bundle) {
        ViewAndModel<BarracksUpgradeUnitEntity> viewAndModel = new ViewAndModel<BarracksUpgradeUnitEntity>(BarracksUpgradeUnitView.class, upgradeEntity, bundle);
        callback.onResult(viewAndModel);
    }

    @Override
    public void nextProvince(Bundle params) {
        // getService creates a new service on every call, and the loaded data comes back later
        // through the callback built there.
        BarracksUpgradeAsyncService service = getService();
        service.loadNext();

    }

    @Override
    public void previousProvince(Bundle params) {
        BarracksUpgradeAsyncService service = getService();
        // The fixed string "prev" is the only argument passed on to loadPrevious.
        String argument = "prev";
        service.loadPrevious(argument);
    }

    public void navigateToUpgrade(final int barrackId) {
        // The Bundle is final so the anonymous callback can attach it when the result arrives; for
        // barrackId 12 it holds barrack_id=12 and barrack_type=4.
        final Bundle bundle = new Bundle();
        bundle.putInt("barrack_id", barrackId);
        bundle.putInt("barrack_type", 4);
        BarracksUpgradeAsyncService upgradeService = AsyncServiceFactory.getUpgradeService(new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // The callback may have been cleared between request and response, and in that
                // case the result is dropped.
                if (BarracksUpgradeController.this.callback != null) {
                    // Assumes the service delivers a BarracksUpgradeEntity; any other type throws
                    // ClassCastException here.
                    BarracksUpgradeEntity entity = (BarracksUpgradeEntity) result;
                    ViewAndModel viewAndModel = new ViewAndModel<BarracksUpgradeEntity>(BarracksUpgradeView.class, entity, bundle);
                    BarracksUpgradeController.this.callback.onResult(viewAndModel);
                }
            }
        });
        // The request starts only after the callback is attached, so no result can arrive without
        // a handler.
        upgradeService.load(barrackId);
    }

    /**
     * Results from this service open BarracksUpgradeView with no Bundle, unlike navigateToUpgrade.
     */
    private BarracksUpgradeAsyncService getService() {
        BarracksUpgradeAsyncService upgradeService = AsyncServiceFactory.getUpgradeService(new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (BarracksUpgradeController.this.callback != null) {
                    ViewAndModel<BarracksUpgradeEntity> viewAndModel = new ViewAndModel<BarracksUpgradeEntity>(BarracksUpgradeView.class, (BarracksUpgradeEntity) result);
                    BarracksUpgradeController.this.callback.onResult(viewAndModel);
                }
            }
        });
        return upgradeService;
    }
}
