/*
 * Delivers an asynchronous service result, together with the Bundle given at construction, to one
 * of two listeners. The constructors for presenters set updateListener, and those for controllers
 * set viewResultListener.
 */
package org.pelrirel.android.v6.mvc.service;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;

import app.map.holdings.HoldingsController;

import app.mvc.model.Presenter;

/**
 * Forwards service results only to the holdings listener (or, for the controllers, to their
 * view result listener), together with the Bundle given at construction.
 */
public class UpdateAsyncServiceCallback extends AbstractAsyncServiceCallback {
    protected Presenter.PresenterCallback callback;
    protected HoldingsController.HoldingsResultListener updateListener;
    /**
     * The result listener of a controller; used instead of updateListener when given.
     */
    protected MapController.ViewResultListener viewResultListener;
    /**
     * Null when one of the two-argument constructors was used; it is then passed to the listener
     * as null.
     */
    private final Bundle params;

    public UpdateAsyncServiceCallback(Presenter.PresenterCallback callback,
            HoldingsController.HoldingsResultListener updateListener) {
        this(callback, updateListener, null);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The two listeners take the arguments in opposite order, (params, result) against
        // (result, params). If a subclass sets both, updateListener wins and viewResultListener is
        // never called.
        if (updateListener != null) {
            updateListener.onResult(params, result);
        } else if (viewResultListener != null) {
            viewResultListener.onViewResult(result, params);
        }
    }

    public UpdateAsyncServiceCallback(Presenter.PresenterCallback callback,
            HoldingsController.HoldingsResultListener updateListener, Bundle params) {
        super(callback);
        this.updateListener = updateListener;
        this.params = params;
    }

    public UpdateAsyncServiceCallback(Controller.ControllerCallback callback,
            MapController.ViewResultListener viewResultListener) {
        this(callback, viewResultListener, null);
    }

    public UpdateAsyncServiceCallback(Controller.ControllerCallback callback,
            MapController.ViewResultListener viewResultListener, Bundle params) {
        super(callback);
        this.viewResultListener = viewResultListener;
        this.params = params;
    }
}
