/*
 * Copies sessionId into the static PelriRelV6App.defaultLanguage, then navigates to
 * DialogOwnerFragment with no data or bundle, ignoring the service result.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.zalbetec.DialogOwnerFragment;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SessionNavigationCallback extends AbstractAsyncServiceCallback {
    public final String sessionId;
    public SessionNavigationCallback(ScreenNavigator.AsyncCallListener listener, String sessionId) {
        super(listener);
        this.sessionId = sessionId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        PelriRelV6App.defaultLanguage = this.sessionId;
        // The static field is already updated when the listener receives this request, and the
        // result itself is never read.
        NavigationRequest request = new NavigationRequest<>(DialogOwnerFragment.class, null, null);
        callback.onResult(request);
    }
}
