package app.controllers;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import app.elvetor.controller.ElvetorController;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the loaded elvetor entity to the controller's update listener (the open ElvetorView), with
 * no bundle, only while the navigation callback is set.
 */
public final class ElvetorServiceCallback extends AbstractAsyncServiceCallback {
    public final ElvetorController controller;

    public ElvetorServiceCallback(ElvetorController controller, ScreenNavigator.AsyncCallListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null && controller.updateListener != null) {
            controller.updateListener.onResult(null, entity);
        }
    }
}
