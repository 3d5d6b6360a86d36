package app.village2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

import vacation.VacationModeView;

/**
 * Opens VacationModeView with the loaded VillageEntity and the bundle given at construction, but only
 * while a callback listener is set.
 */
public final class VillageDetailsCallback extends AbstractAsyncServiceCallback {
    public final Bundle args;

    public VillageDetailsCallback(Bundle args, AsyncCallListener callback) {
        super(callback);
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            NavigationRequest request = new NavigationRequest(VacationModeView.class, (VillageEntity) result, this.args);
            // This is the only request in these callbacks that is marked for the back stack.
            request.addToBackStack = true;
            this.callback.onResult(request);
        }
    }
}
