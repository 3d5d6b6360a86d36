/*
 * Sends the listing result to RealmInfoFragment through the inherited callback, as a navigation
 * request with no bundle.
 */
package app.quests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.realm2.RealmInfoFragment;

public final class ListingCallback extends AbstractAsyncServiceCallback {

    public ListingCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // If no callback is set, the listing result is dropped and nothing is shown.
        if (callback != null) {
            NavigationRequest infoReguests = new NavigationRequest<>(RealmInfoFragment.class, entity, null);
            callback.onResult(infoReguests);
        }
    }
}
