/*
 * Stores sessionId into the app-wide PelriRelV6App.defaultLanguage field, then forwards the result
 * to the parent LoginController's updateListener.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SessionForwardCallback extends AbstractAsyncServiceCallback {
    public final LoginController parent;
    public final String sessionId;
    public SessionForwardCallback(LoginController parent, ScreenNavigator.AsyncCallListener listener, String sessionId) {
        super(listener);
        this.parent = parent;
        this.sessionId = sessionId;
    }


    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The static write happens first, so it takes effect even when parent.host is null and the
        // result is not forwarded.
        PelriRelV6App.defaultLanguage = this.sessionId;
        if(parent.host != null)
            parent.updateListener.onResult(null, result);
    }
}
