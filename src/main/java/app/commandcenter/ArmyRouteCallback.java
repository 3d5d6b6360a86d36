package app.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import velnovik.TaldarelTabsFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class ArmyRouteCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // TaldarelTabsFragment receives the result uncast and with no bundle. A null
            // listener leaves the result unused.
            callback.onResult(new NavigationRequest<>(TaldarelTabsFragment.class, result, null));
        }
    }

    public ArmyRouteCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
