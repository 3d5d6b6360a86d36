/*
 * Hands a service result straight back to the owning LoginController through its updateListener,
 * with a null bundle and no navigation request.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DelegateResultCallback extends AbstractAsyncServiceCallback {
    public final LoginController parent;

    public DelegateResultCallback(LoginController parent, ScreenNavigator.AsyncCallListener resultListener) {
        super(resultListener);
        this.parent = parent;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Unlike the navigation callbacks, this does not test callback for null.
        parent.updateListener.onResult(null, result);
    }
}
