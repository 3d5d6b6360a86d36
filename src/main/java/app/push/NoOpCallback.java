/*
 * Service callback whose result handler does nothing, so a request fires with no follow-up; the
 * presenter callback only goes to the base class.
 */
package app.push;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class NoOpCallback extends AbstractAsyncServiceCallback {

    public NoOpCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
    }
}
