package app.gdpr;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

/**
 * Reports the reply to the data export request (the server mails the export). The reply carries nothing the screen shows, so
 * only the request's stages (start, finish, failure) reach the presenter callback.
 */
public final class ExportDataCallback extends AbstractAsyncServiceCallback {

    public ExportDataCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
    }
}
