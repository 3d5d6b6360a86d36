package org.pelrirel.android.v6.mvc.service;

import android.os.Bundle;

import java.io.Serializable;

import app.map.holdings.HoldingsController;

import app.mvc.model.Presenter;

/**
 * Forwards service results only to the holdings listener, together with the Bundle given at
 * construction.
 */
public class UpdateAsyncServiceCallback extends AbstractAsyncServiceCallback {
    protected Presenter.PresenterCallback callback;
    protected HoldingsController.HoldingsResultListener updateListener;
    private final Bundle params;

    public UpdateAsyncServiceCallback(Presenter.PresenterCallback callback,
            HoldingsController.HoldingsResultListener updateListener) {
        // The two-argument form passes a null Bundle to the listener.
        this(callback, updateListener, null);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // With no listener the result is dropped.
        if (updateListener != null) {
            updateListener.onResult(params, result);
        }
    }

    public UpdateAsyncServiceCallback(Presenter.PresenterCallback callback,
            HoldingsController.HoldingsResultListener updateListener, Bundle params) {
        super(callback);
        this.updateListener = updateListener;
        this.params = params;
    }
}
