/*
 * Feeds a service result back to an AttackStep2Loader instead of navigating. onServiceResult hands
 * the bundle saved at construction and the raw result to that presenter's updateListener.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class MapSearchArgsCallback extends AbstractAsyncServiceCallback {
    public final AttackStep2Loader presenter;
    public final Bundle args;

    public MapSearchArgsCallback(AttackStep2Loader presenter, AsyncCallListener callback, Bundle args) {
        super(callback);
        this.presenter = presenter;
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result is passed uncast, so checking its type is left to the listener.
        this.presenter.updateListener.onResult(this.args, result);
    }
}
