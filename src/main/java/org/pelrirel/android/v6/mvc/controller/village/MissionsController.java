/*
 * Loads mission data through an async service and passes the result to the controller's callback
 * as a view-and-model pair for the missions view. openMissions builds the service with its result
 * callback before starting a load. Tab index 1 loads personal missions and every other index loads
 * alliance missions.
 */
package org.pelrirel.android.v6.mvc.controller.village;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public class MissionsController extends AbstractController {
    public void openMissions(final int currentTabIndx) {
        MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(
                MissionsPersonalService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The check runs when the result arrives, so a callback cleared after the
                        // load started gets nothing.
                        if (MissionsController.this.callback != null) {
                            // Only a MissionsPersonalEntity result supplies membership; any other
                            // result, null included, counts as in an alliance.
                            boolean hasAlliance = result instanceof MissionsPersonalEntity
                                    ? ((MissionsPersonalEntity) result).isInAlliance() : true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("hasAlliance", hasAlliance);
                            // Index 2 sets selected tab 1; other indexes leave the key unset.
                            if (currentTabIndx == 2) {
                                bundle.putInt("arg_selected_tab", 1);
                            }
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                    MissionsView.class, result, bundle);
                            MissionsController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        // For example, index 0 or 2 both take the alliance branch.
        if (currentTabIndx == 1) {
            missionsService.loadPersonalMissions();
        } else {
            missionsService.loadAllianceMissions();
        }
    }
}
