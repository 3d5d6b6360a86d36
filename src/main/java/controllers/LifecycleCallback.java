package controllers;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the answer of the description edit to the edit screen (the presenter's update listener);
 * nothing happens once the screen is gone.
 */
public final class LifecycleCallback extends AbstractAsyncServiceCallback {
    public final ItemDialogDismissListener controller;

    public LifecycleCallback(ItemDialogDismissListener controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (controller.updateListener != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
