/*
 * Turns a town hall home result into a NavigationRequest for TownHallHomeFragment with no
 * arguments, sent only when a listener exists.
 */
package app.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.build2.TownHallHomeFragment;

public final class TownHallHomeCallback extends AbstractAsyncServiceCallback {
    public TownHallHomeCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The result is cast to TownHallHomeEntity before the raw NavigationRequest is built,
            // so other result types throw here.
            NavigationRequest request = new NavigationRequest(TownHallHomeFragment.class, (TownHallHomeEntity) result, null);
            callback.onResult(request);
        }
    }
}
