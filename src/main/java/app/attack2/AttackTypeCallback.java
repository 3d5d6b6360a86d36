/*
 * Wraps the attack type in a new bundle under the key type and passes that bundle, with the raw
 * result, to the controller's update listener.
 */
package app.attack2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class AttackTypeCallback extends AbstractAsyncServiceCallback {

    public final AttackStepController controller;
    public final int type;

    public AttackTypeCallback(AttackStepController controller, Presenter.PresenterCallback callback, int type) {
        super(callback);
        this.controller = controller;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E result) {
        // The presenter callback is only tested here and is not used afterwards; when it is null
        // the result is dropped and the listener is not called.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
