/*
 * Opens ProfileDialog with a player ranking result. A bundle is built from the key "from_search"
 * and the value true, and the request is passed to the base class's listener.
 */
package app.callbacks4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.ranking.ProfileDialog;
import app.util.BundleFactory;

public final class RankingPlayersCallback extends AbstractAsyncServiceCallback {
    public RankingPlayersCallback(AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A result that is not a RankingPlayersEntity makes the cast throw before any request
        // exists.
        NavigationRequest request = new NavigationRequest(ProfileDialog.class, (RankingPlayersEntity) result, BundleFactory.createBundle("from_search", true));
        // Unlike the other navigating callbacks, this call is not guarded by a null check.
        this.callback.onResult(request);
    }
}
