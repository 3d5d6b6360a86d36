/*
 * Async service callback that opens SimulatorFragment through the presenter callback, passing the
 * service result unchanged and untyped together with the bundle given at construction. If no
 * presenter callback was supplied, the result is dropped.
 */
package app.callbacks.general;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.simulator.ui.SimulatorFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class PassthroughResultCallback extends AbstractAsyncServiceCallback {

    public PassthroughResultCallback(final Bundle bundle, final PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    public final Bundle bundle;

    @Override
    public final <E extends Serializable> void onServiceResult(final E entity) {
        if (this.callback != null) {
            NavigationRequest navRequest = new NavigationRequest(SimulatorFragment.class, entity, bundle);
            callback.openView(navRequest);
        }
    }
}
