/*
 * Passes the raw service result to EspionageTabsFragment in a navigation request with no bundle.
 * Because nothing is cast, any Serializable is accepted, and without a listener the result is
 * discarded.
 */
package app.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.spy.EspionageTabsFragment;

public final class GlobalMapCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            callback.onResult(new NavigationRequest<>(EspionageTabsFragment.class, result, null));
        }
    }

    public GlobalMapCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
