package app.taldarel;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import velnovik.TaldarelTabsFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Navigates to TaldarelTabsFragment with the service result and the bundle given at
 * construction. Does nothing while callback is null.
 */
public final class TaldarelCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public TaldarelCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            NavigationRequest navigation = new NavigationRequest(TaldarelTabsFragment.class, result, bundle);
            callback.onResult(navigation);
        }
    }
}
