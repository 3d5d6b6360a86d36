/*
 * Opens ProfileTabsFragment from a ranking result. It attaches a bundle that marks the request as
 * coming from rankings and as the user's own profile.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.profile.ProfileTabsFragment;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingProfileCallback extends AbstractAsyncServiceCallback {

    public RankingProfileCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Navigation happens only when a callback is attached and the result is non-null;
        // otherwise the call does nothing.
        if (callback != null && result != null) {
            Bundle bundle = new Bundle();
            // "fromRanking" is stored as the string "yes", not as a boolean. "is_own_profile" is
            // always set to true here, whatever the result contains.
            bundle.putString("fromRanking", "yes");
            bundle.putBoolean("is_own_profile", true);
            NavigationRequest request = new NavigationRequest<>(ProfileTabsFragment.class,
                    result, bundle);
            callback.onResult(request);
        }
    }
}
