/*
 * Wraps the service result in a navigation request for VacationModeView and hands it to the
 * listener, carrying along the bundle given when the callback was built.
 */
package app.callbacks5;

import android.os.Bundle;

import java.io.Serializable;

import vacation.VacationModeView;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Like VillageCallback, but the caller's extras travel with the request to VacationModeView.
 */
public final class VillageWithBundleCallback extends AbstractAsyncServiceCallback {
    /**
     * May be null, in which case the request is built exactly as VillageCallback builds it.
     */
    public final Bundle extras;

    public VillageWithBundleCallback(Bundle extras, AsyncCallListener callback) {
        super(callback);
        this.extras = extras;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        if (callback != null) {
            // A non-null result that is not a VillageEntity throws on this cast.
            NavigationRequest request = new NavigationRequest(VacationModeView.class, (VillageEntity) data, extras);
            callback.onResult(request);
        }
    }
}
