package app.callbacks5;

import android.os.Bundle;

import java.io.Serializable;

import app.login.ZalbeTecFragment3;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Like ZalbeTecCallback, but the caller's extras go to ZalbeTecFragment3; the bundle is kept by
 * reference, not copied.
 */
public final class ZalbeTecWithBundleCallback extends AbstractAsyncServiceCallback {
    public final Bundle extras;

    public ZalbeTecWithBundleCallback(Bundle extras, AsyncCallListener callback) {
        super(callback);
        this.extras = extras;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        if (callback != null) {
            // A non-null result that is not an ZalbeTecEntity throws on the cast.
            NavigationRequest request = new NavigationRequest<>(ZalbeTecFragment3.class, (ZalbeTecEntity) data, extras);
            callback.onResult(request);
        }
    }
}
