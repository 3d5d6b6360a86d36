/*
 * Service callback that opens ImperialRoadsFragment with the result, cast to
 * RoadsItinerariesEntity, and no bundle.
 */
package app.road.callback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.roads.ImperialRoadsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class RoadsItinerariesCallback extends AbstractAsyncServiceCallback {
    public RoadsItinerariesCallback(PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            // The cast throws ClassCastException if the result is another type. Without a
            // presenter callback nothing is cast or opened.
            NavigationRequest<E> request = new NavigationRequest(ImperialRoadsFragment.class, (RoadsItinerariesEntity) serializable, null);
            callback.openView(request);
        }
    }
}
