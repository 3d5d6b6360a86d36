/*
 * Opens VacationModeView with the current village when the village service answers, casting the
 * result to VillageEntity and marking the request for the back stack.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import vacation.VacationModeView;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class VillageFlaggedCallback extends AbstractAsyncServiceCallback {
    public VillageFlaggedCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if(callback != null){
            NavigationRequest request = new NavigationRequest(
                    VacationModeView.class,
                    (VillageEntity) result, null);
            // Set before the request is handed over; VillageInfoCallback builds the same request
            // without this flag.
            request.addToBackStack = true;
            callback.onResult(request);
        }
    }
} // village info get result
