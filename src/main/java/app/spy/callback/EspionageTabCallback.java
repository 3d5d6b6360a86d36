/*
 * Wraps an asynchronous service result in a navigation request for the espionage tabs screen, with
 * no extras, and forwards it to the inherited listener.
 */
package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.spy.EspionageTabsFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EspionageTabCallback extends AbstractAsyncServiceCallback {

    public EspionageTabCallback(ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        Class<EspionageTabsFragment> viewClass = EspionageTabsFragment.class;
        NavigationRequest nr = new NavigationRequest<>(viewClass, result, null);
        // With no listener attached, the result is dropped and no navigation happens.
        if (callback != null) {
            callback.onResult(nr);
        }
    }
}
