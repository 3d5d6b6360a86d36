package app.callbacks;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes the service result on to the holder's update listener.
 */
public final class ForwardingServiceCallback extends AbstractAsyncServiceCallback {

    public final ServiceCallbackHolder holder;

    /**
     * The holder receives results, while the presenter callback only gates whether they are
     * forwarded.
     */
    public ForwardingServiceCallback(ServiceCallbackHolder holder, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.holder = holder;
    }

    /**
     * The check is on the presenter callback, not on the holder. The first argument to onResult is
     * always null.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // send the result to the callback
        if (callback != null)
            holder.updateListener.onResult(null, result);
    }
}
