package app.gdpr;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

/**
 * Reports the reply to cancelling a pending data export. The reply carries nothing the screen shows, so
 * only the request's stages (start, finish, failure) reach the presenter callback.
 */
public final class CancelExportCallback extends AbstractAsyncServiceCallback {

    public CancelExportCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
    }
}
