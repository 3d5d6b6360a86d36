/*
 * Turns an asynchronous service result into a navigation request for SylaTraFragment and hands it
 * to the inherited callback, doing nothing when that callback is null.
 */
package app.sylatra;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import alliance.boss.tabs.SylaTraFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Navigates to SylaTraFragment with the service result as its data and no arguments bundle.
 */
public final class SylaTraCheckedCallback extends AbstractAsyncServiceCallback {
    public SylaTraCheckedCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // With no callback set, the result is dropped instead of throwing a NullPointerException.
        if (callback != null) {
            NavigationRequest navigation = new NavigationRequest(SylaTraFragment.class, result, null);
            callback.onResult(navigation);
        }
    }
}
