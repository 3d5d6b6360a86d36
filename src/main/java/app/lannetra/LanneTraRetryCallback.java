package app.lannetra;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Routes the untyped result to LanneTraTabsFragment with no extras. Nothing happens when the listener
 * is null.
 */
public final class LanneTraRetryCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            callback.onResult(new NavigationRequest(LanneTraTabsFragment.class, result, null));
        }
    }

    public LanneTraRetryCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
