/*
 * Ignores the service result and always navigates to LoginUserScreen, carrying neither data nor
 * bundle.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.account.LoginUserScreen;

public final class EmptyResultForwardCallback extends AbstractAsyncServiceCallback {
    public EmptyResultForwardCallback(ScreenNavigator.AsyncCallListener resultListener) {
        super(resultListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        NavigationRequest request = new NavigationRequest<>(LoginUserScreen.class, null, null);
        // The result, even null, is never read, so every completion leads to the same login screen
        // request.
        callback.onResult(request);
    }

}
