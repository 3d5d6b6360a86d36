package app.lannetra;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens LanneTraTabsFragment with the page result and no bundle. The result is not cast, so any
 * Serializable is accepted.
 */
public final class LanneTraPageCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            callback.onResult(new NavigationRequest(LanneTraTabsFragment.class, result, null));
        }
    }

    public LanneTraPageCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
