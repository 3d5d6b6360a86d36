/*
 * Opens ProfileTabsFragment with the service result, passing the title and user id from
 * construction as Bundle arguments under the keys "title" and "userId".
 */
package app.alvira;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import app.profile.ProfileTabsFragment;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserProfileCallback extends AbstractAsyncServiceCallback {
    public final String title;
    public final int userId;

    public UserProfileCallback(int userId, String title, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.title = title;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.title);
        bundle.putInt("userId", this.userId);
        // The inherited callback is used without a null check, so it must be set before a result
        // arrives, or this line throws NullPointerException.
        this.callback.openView(new NavigationRequest(ProfileTabsFragment.class, result, bundle));
    }
}
