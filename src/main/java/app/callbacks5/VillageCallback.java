/*
 * Maps the async service result to a navigation request naming VacationModeView and returns it
 * through the listener passed at construction.
 */
package app.callbacks5;

import java.io.Serializable;

import vacation.VacationModeView;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Turns the VillageEntity result into a request for VacationModeView with no extras.
 */
public final class VillageCallback extends AbstractAsyncServiceCallback {

    public VillageCallback(AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        // With a null listener the result is dropped; a non-null result that is not a
        // VillageEntity throws on the cast.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(VacationModeView.class, (VillageEntity) data, null);
            callback.onResult(request);
        }
    }

}
