/*
 * Turns the end of an asynchronous service call into a screen change. The service invokes
 * onServiceResult, which wraps the result and the stored bundle in a NavigationRequest and passes
 * that request to the listener held by the base class.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

/**
 * Opens AttackView with the AttackEntity result and the caller's bundle, but only while a
 * callback listener is set.
 */
public final class AttackResultCallback extends AbstractAsyncServiceCallback {
    public final Bundle args;

    public AttackResultCallback(Bundle args, AsyncCallListener callback) {
        super(callback);
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The cast throws ClassCastException if the service delivers anything other than an
            // AttackEntity. A null result passes the cast unchanged.
            NavigationRequest request = new NavigationRequest(AttackView.class, (AttackEntity) result, this.args);
            this.callback.onResult(request);
        }
    }
}
