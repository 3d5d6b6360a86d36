/*
 * Sends a build screen result to whichever view class and argument Bundle the caller chose at
 * construction, so one callback type serves several build destinations.
 */
package app.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class TargetClassCallback extends AbstractAsyncServiceCallback {

    public final Class targetClass;
    public final Bundle bundle;

    public TargetClassCallback(ScreenNavigator.AsyncCallListener listener, Class targetClass, Bundle bundle) {
        super(listener);
        this.targetClass = targetClass;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing is sent when no listener was given.
        if (callback != null) {
            // The result must be a BuildScreenEntity, and the stored Bundle is passed on as the
            // request's arguments.
            NavigationRequest request = new NavigationRequest<>(targetClass, (BuildScreenEntity) result, bundle);
            callback.onResult(request);
        }
    }
}
