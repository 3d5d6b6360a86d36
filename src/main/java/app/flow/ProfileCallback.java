/*
 * Opens ProfileTabsFragment for the user's own profile. The loaded result is its data, and an
 * is_own_profile flag set to true is its argument.
 */
package app.flow;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.profile.ProfileTabsFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class ProfileCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null result is dropped just like a missing callback, so the profile screen never opens
        // without data.
        if (callback != null && result != null) {
            Bundle bundle = BundleFactory.createBundle("is_own_profile", true);
            NavigationRequest<E> navigationRequest = new NavigationRequest(
                    ProfileTabsFragment.class,
                    result,
                    bundle
            );
            callback.openView(navigationRequest);
        }
    }

    public ProfileCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}
