/*
 * Forwards a finished service result to the listener as a request to show BankScreen with that
 * result and no argument bundle; nothing is sent when no listener is held.
 */
package app.bank.tabs;

import org.pelrirel.android.v6.mvc.view.bank.BankScreen;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DefaultTabCallback extends AbstractAsyncServiceCallback {
    public DefaultTabCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            callback.onResult(new NavigationRequest<>(BankScreen.class, result, null));
        }
    }
}
