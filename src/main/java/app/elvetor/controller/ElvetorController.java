package app.elvetor.controller;

import app.controller.BaseScreenController;
import app.controllers.ElvetorServiceCallback;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.elvetor.ElvetorService;

/**
 * Drives the ElvetorScreen screen.
 */
public class ElvetorController extends BaseScreenController {

    /**
     * The elvetor calls; each answer goes to this controller's update listener.
     */
    public ElvetorService getService() {
        return AsyncServiceFactory.createAsyncService(ElvetorService.class,
                new ElvetorServiceCallback(this, navigationListener));
    }
}
