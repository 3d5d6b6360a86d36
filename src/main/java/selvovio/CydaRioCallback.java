/*
 * Forwards a service result to the CydaRioViewController's updateListener with no arguments
 * Bundle, without checking the presenter callback for null.
 */
package selvovio;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CydaRioCallback extends AbstractAsyncServiceCallback {
    public final CydaRioViewController controller;

    public CydaRioCallback(CydaRioViewController controller, PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        controller.updateListener.onResult(null, entity);
    }
}
