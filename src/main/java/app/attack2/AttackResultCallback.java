/*
 * Hands a service result, uncast, to the controller's update listener together with the stored
 * bundle, so the step controller decides what happens next instead of a navigation request.
 */
package app.attack2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class AttackResultCallback extends AbstractAsyncServiceCallback {

    public final AttackStepController controller;
    public final Bundle bundle;

    public AttackResultCallback(AttackStepController controller, Presenter.PresenterCallback callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E result) {
        // There is no null check on the presenter callback here; the controller and its
        // updateListener must be non-null when the result arrives.
        controller.updateListener.onResult(bundle, result);
    }
}
