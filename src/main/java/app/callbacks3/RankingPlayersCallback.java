/*
 * Turns a ranking players result into a navigation request for ProfileDialog and hands it to the
 * inherited callback, with no argument bundle.
 */
package app.callbacks3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.ranking.ProfileDialog;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingPlayersCallback extends AbstractAsyncServiceCallback {

    public RankingPlayersCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The cast accepts a RankingPlayersEntity or null. Any other result type throws
        // ClassCastException here.
        NavigationRequest request = new NavigationRequest<>(ProfileDialog.class,
                (RankingPlayersEntity) result, null);
        callback.onResult(request);
    }
}
