package app.callbacks5;

import java.io.Serializable;

import app.login.ZalbeTecFragment3;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Turns the result into a navigation request for ZalbeTecFragment3 with no extras.
 */
public final class ZalbeTecCallback extends AbstractAsyncServiceCallback {

    public ZalbeTecCallback(AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        if (callback != null) {
            // A non-null result that is not an ZalbeTecEntity throws on the cast.
            NavigationRequest request = new NavigationRequest<>(ZalbeTecFragment3.class, (ZalbeTecEntity) data, null);
            callback.onResult(request);
        }
    }
}
