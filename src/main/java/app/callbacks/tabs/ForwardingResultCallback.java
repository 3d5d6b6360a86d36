/*
 * Async service callback that forwards each result, with a null bundle, to the updateListener of
 * the TabServiceBase given at construction. It does this only when a presenter callback was
 * supplied.
 */
package app.callbacks.tabs;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class ForwardingResultCallback extends AbstractAsyncServiceCallback {

    public ForwardingResultCallback(TabServiceBase service, PresenterCallback callback) {
        super(callback);
        this.service = service;
    }

    public final TabServiceBase service;

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            service.updateListener.onResult(null, entity);
        }
    }
}
