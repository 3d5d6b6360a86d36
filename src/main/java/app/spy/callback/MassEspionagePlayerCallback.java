/*
 * Opens MassEspionagePlayerView with a service result and the Bundle given at construction,
 * through the inherited callback.
 */
package app.spy.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView;

public final class MassEspionagePlayerCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;
    public MassEspionagePlayerCallback(Bundle bundle, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.arguments = bundle;
    }

    @Override
    public <E extends Serializable>  void onServiceResult(final E entity) {
        if (callback != null) {
            // The entity must be a MassEspionagePlayerEntity or null, and any other type makes
            // this cast throw ClassCastException. With no callback set, nothing is built or sent.
            NavigationRequest request = new NavigationRequest(MassEspionagePlayerView.class, (MassEspionagePlayerEntity) entity, arguments);
            callback.onResult(request);
        }
    }
}
