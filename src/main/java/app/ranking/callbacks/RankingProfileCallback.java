/*
 * Opens the profile tabs screen from a ranking result and marks the request with fromRanking set
 * to the string yes and is_own_profile set to true.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.profile.ProfileTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingProfileCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // Nothing opens when either the presenter callback or the result is null, so a missing
            // profile leaves the current screen in place.
            if (result != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fromRanking", "yes");
                bundle.putBoolean("is_own_profile", true);
                callback.openView(new NavigationRequest(ProfileTabsFragment.class, result, bundle));
            }
        }
    }

    public RankingProfileCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }
}
