package app.spy.callback;

import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ControllerCallback extends AbstractAsyncServiceCallback {
    public final ZennoVoLoader controller;

    public ControllerCallback(ZennoVoLoader zennoVoLoader, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        controller = zennoVoLoader;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Forwards the raw result to the ZennoVoLoader update listener with a null bundle. The
        // attached callback is not consulted.
        controller.updateListener.onResult(null, result);
    }
}
