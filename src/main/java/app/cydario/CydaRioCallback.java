/*
 * Service callback that hands each async result to its controller's update listener with a null
 * Bundle; the navigation listener it is given goes to the superclass.
 */
package app.cydario;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class CydaRioCallback extends AbstractAsyncServiceCallback {
    public final CydaRioController controller;

    public CydaRioCallback(CydaRioController controller, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        controller.updateListener.onResult(null, data);
    }
}
