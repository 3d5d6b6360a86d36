package app.lannetra;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Passes the result, whatever its type, to LanneTraTabsFragment with no extras. A null listener makes
 * this callback do nothing.
 */
public final class LanneTraSyncCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            callback.onResult(new NavigationRequest(LanneTraTabsFragment.class, result, null));
        }
    }

    public LanneTraSyncCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
