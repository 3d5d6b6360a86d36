/*
 * Turns a service result into a request to open EspionageTabsFragment with the entity and no
 * arguments, and hands that request to the inherited callback.
 */
package app.spy.callback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.spy.EspionageTabsFragment;

public final class PlainResultCallbackAlt extends AbstractAsyncServiceCallback {
    public PlainResultCallbackAlt(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // With no callback set, the result is dropped and no navigation happens.
        if (callback != null) {
            NavigationRequest  request = new NavigationRequest<>(EspionageTabsFragment.class, entity, null);
            callback.onResult(request);
        }
    }
}
