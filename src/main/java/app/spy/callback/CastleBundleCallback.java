/*
 * Turns a loaded EspionageCastleEntity into a navigation request for SendSpiesCastleView. The
 * bundle supplied at construction is passed unchanged as the screen's extras.
 */
package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CastleBundleCallback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;

    public CastleBundleCallback(Bundle bundle, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // With no callback attached, the result is dropped and no navigation happens.
        if (callback != null) {
            // The cast throws ClassCastException if the service returns a non-null object of any
            // other type.
            NavigationRequest nr = new NavigationRequest<>(SendSpiesCastleView.class, (EspionageCastleEntity) result, bundle);
            callback.onResult(nr);
        }
    }
}
