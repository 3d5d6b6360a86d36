/*
 * Turns a TournamentsEntity result into a request to open TournamentsView and hands it to the
 * inherited listener.
 */
package app.tournaments.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentsView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class TournamentsCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A null result produces no navigation; a non-null result of another type throws
        // ClassCastException at the cast.
        if (entity != null) {
            NavigationRequest request = new NavigationRequest(TournamentsView.class, (TournamentsEntity) entity, null);
            callback.onResult(request);
        }
    }

    public TournamentsCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
