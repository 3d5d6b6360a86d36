/*
 * Routes a service result back into AttackStepController by calling its update listener with the
 * bundle captured at construction; the result is forwarded without a cast.
 */
package app.attack2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class AttackStepResultCallback extends AbstractAsyncServiceCallback {

    public final AttackStepController controller;
    public final Bundle bundle;

    public AttackStepResultCallback(AttackStepController controller, Presenter.PresenterCallback callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E result) {
        // Runs even when the presenter callback is null, since it goes through the controller; a
        // null controller or listener throws NullPointerException.
        controller.updateListener.onResult(bundle, result);
    }
}
