/*
 * Turns an asynchronous service result into a navigation to the profile tabs screen. The extras
 * bundle given at construction is passed along with it.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.profile.ProfileTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BundleForwardCallback extends AbstractAsyncServiceCallback {
    public final Bundle extras;

    public BundleForwardCallback(Bundle extras, Presenter.PresenterCallback callback) {
        super(callback);
        this.extras = extras;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result goes on uncast, so any Serializable type (or null) is accepted, and the same
        // extras reference is handed over, possibly null.
        this.callback.openView(new NavigationRequest<>(ProfileTabsFragment.class, result, this.extras));
    }
}
