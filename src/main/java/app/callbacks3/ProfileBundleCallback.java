/*
 * Navigates to ProfileTabsFragment, using the service result as the data and the Bundle supplied
 * by the caller as the arguments.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.profile.ProfileTabsFragment;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ProfileBundleCallback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;

    public ProfileBundleCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // The bundle given to the constructor is passed on as is, so the caller decides which keys
        // the fragment receives.
        NavigationRequest request = new NavigationRequest<>(ProfileTabsFragment.class, e, bundle);
        callback.onResult(request);
    }
}
