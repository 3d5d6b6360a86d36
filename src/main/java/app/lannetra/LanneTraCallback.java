package app.lannetra;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Forwards any service result unchanged to the LanneTraTabsFragment screen. When no listener was
 * given, the result is dropped.
 */
public final class LanneTraCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            callback.onResult(new NavigationRequest(LanneTraTabsFragment.class, result, null));
        }
    }

    public LanneTraCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
