/*
 * Pairs each asynchronous service result with the user ID given at construction by putting that ID
 * into a Bundle and passing both to the owner's update listener.
 */
package app.service.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdServiceCallback extends AbstractAsyncServiceCallback {
    public final ServiceOwner owner;

    public final int userId;

    public UserIdServiceCallback(ServiceOwner serviceOwner,
            ScreenNavigator.AsyncCallListener asyncCallListener, int userId) {
        super(asyncCallListener);
        this.owner = serviceOwner;
        this.userId = userId;
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E e) {
        // A fresh Bundle per result keeps the ID under the "userId" key, the only way the listener
        // can tell which user the passed result belongs to.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", this.userId);
        this.owner.updateListener.onResult(bundle, e);
    }
}
