/*
 * Submits one unit upgrade and picks the next screen from its outcome. If the upgrade response
 * carries messages, the same unit view is shown again with them; otherwise a second request loads
 * the trainings list. Both paths reuse one Bundle holding barrack_id, so whichever screen follows
 * receives it. Results reach the UI only through the callback inherited from AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView;

public class BarracksUpgradeUnitController extends AbstractController {

    /**
     * The caller's bundle is passed unchanged to BarracksTrainingsFragment; a null result shows
     * nothing, and callback is not null-checked on this path.
     */
    public void navigateToAllTrainings(final Bundle bundle) {
        BarracksTrainingsAsyncService service = AsyncServiceFactory.createAsyncService(
                BarracksTrainingsAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (result != null) {
                            BarracksTrainingsEntity entity = (BarracksTrainingsEntity) result;
                            ViewAndModel<BarracksTrainingsEntity> viewAndModel = new ViewAndModel<BarracksTrainingsEntity>(
                                    BarracksTrainingsFragment.class, entity, bundle);
                            BarracksUpgradeUnitController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        service.load();
    }

    /**
     * barracksType is stored in the bundle as barrack_id and is also the first argument to
     * service.upgrade; entity is changed in place only when the response has messages.
     */
    public void upgrade(int barracksType, final String toType, int count, final BarracksUpgradeUnitEntity entity) {
        final Bundle bundle = new Bundle();
        bundle.putInt("barrack_id", barracksType);
        BarracksUpgradeAsyncService service = AsyncServiceFactory.createAsyncService(
                BarracksUpgradeAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The response is cast and used with no null check, so the service must
                        // deliver a BarracksUpgradeEntity.
                        BarracksUpgradeEntity response = (BarracksUpgradeEntity) result;
                        if (response.hasMessages()) {
                            // Copying the messages into the caller's entity lets the redisplayed
                            // view show them, and the flag is set in the bundle only on this path.
                            entity.setMessages(response.getMessages());
                            bundle.putBoolean("BARRACKS_UPGRADE_UNIT_VIEW_TO_TRAINING", true);
                            reloadCurrentView(entity, bundle);
                        } else {
                            // Success chains a second async request, and the bundle it forwards
                            // holds only barrack_id.
                            navigateToAllTrainings(bundle);
                        }
                    }
                });
        // Each call sends exactly one UpgradeParam; for toType "x" and count 5 the array has a
        // single entry ("x", 5).
        BarracksUpgradeAsyncService.UpgradeParam[] upgradeParams = {new BarracksUpgradeAsyncService.UpgradeParam(toType, count)};
        service.upgrade(barracksType, upgradeParams);
    }

    /**
     * Shows the unit view again with the same entity object, now holding the messages, plus the
     * flagged bundle.
     */
    private void reloadCurrentView(BarracksUpgradeUnitEntity entity, Bundle bundle) {
        ViewAndModel<BarracksUpgradeUnitEntity> viewAndModel = new ViewAndModel<BarracksUpgradeUnitEntity>(BarracksUpgradeUnitView.class, entity, bundle);
        callback.onResult(viewAndModel);
    }

}
