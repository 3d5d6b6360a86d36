package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import vacation.VacationModeView;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class VillageInfoCallback extends AbstractAsyncServiceCallback {
    public VillageInfoCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    /**
     * Opens VacationModeView with the VillageEntity result and leaves addToBackStack at its default,
     * unlike VillageFlaggedCallback. Nothing happens without a listener.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if(callback != null){
            NavigationRequest request = new NavigationRequest(
                    VacationModeView.class,
                    (VillageEntity) result, null);
            callback.onResult(request);
        }
    }
} // village info get result
