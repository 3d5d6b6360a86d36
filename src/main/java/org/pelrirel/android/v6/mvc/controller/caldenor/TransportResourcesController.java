/*
 * A controller that sends resources from a holding and can open the personal missions view.
 * sendResources passes its service reply, with the caller's bundle, to updateListener rather than
 * opening a view. loadMissions builds the MissionsView arguments from the personal-missions
 * result. Each method creates its own service and callback, so the two calls share no state.
 */
package org.pelrirel.android.v6.mvc.controller.caldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.caldenor.TransportResourcesAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class TransportResourcesController extends BaseController {
    /**
     * The holding id and resources go unchanged to sendMission; the caller's params are held only
     * so they can be returned beside the reply.
     */
    public final void sendResources (final int holdingId, final CaldeNorTransportEntity.HoldingsItem.Resources
            resources, final Bundle params) {
        TransportResourcesAsyncService service = AsyncServiceFactory.createAsyncService(
                TransportResourcesAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // updateListener is used without a null check here, unlike the callback
                        // check in loadMissions.
                        updateListener.onViewResult(result, params);
                    }
        });
        service.sendMission(holdingId, resources);
    }

    /**
     * The alliance flag defaults to true unless the result is a MissionsPersonalEntity.
     * MissionsView opens on the selected tab with close_from_back_button set, and nothing is shown
     * without a callback.
     */
    public final void loadMissions (final int selectedTab) {
        MissionsPersonalService service = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // The flag is chosen before the bundle is built: another result type,
                            // such as an error object, keeps true while still being passed on as
                            // the model.
                            boolean mHasAlliance = true;
                            if (result instanceof MissionsPersonalEntity) {
                                MissionsPersonalEntity entity = (MissionsPersonalEntity) result;
                                mHasAlliance = entity.isInAlliance();
                            }
                            // The selected tab is captured from the method argument at call time,
                            // so it is the value given when the request began, not at reply time.
                            Bundle arg = new Bundle();
                            arg.putBoolean("hasAlliance", mHasAlliance);
                            arg.putInt("arg_selected_tab", selectedTab);
                            arg.putBoolean("close_from_back_button", true);
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(MissionsView.class,
                                    result, arg);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.loadPersonalMissions();
    }
}
