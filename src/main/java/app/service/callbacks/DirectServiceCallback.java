/*
 * Async service callback that passes each result straight to its owner's updateListener with a
 * null Bundle, adding no id or key.
 */
package app.service.callbacks;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DirectServiceCallback extends AbstractAsyncServiceCallback {

    public final ServiceOwner owner;

    public DirectServiceCallback(ServiceOwner serviceOwner, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.owner = serviceOwner;
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E e) {
        // Called unchecked: a null updateListener on the owner throws NullPointerException here.
        this.owner.updateListener.onResult(null, e);
    }
}
