/*
 * Turns a loaded EspionageCastleEntity into a navigation request for SendSpiesCastleView with null
 * extras. SpyController uses it for both its previous-castle and next-castle loads.
 */
package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EspionageCastleCallback extends AbstractAsyncServiceCallback {

    public EspionageCastleCallback(ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A null callback drops the result. A non-null result of any other type fails the
            // cast.
            NavigationRequest nr = new NavigationRequest<>(SendSpiesCastleView.class, (EspionageCastleEntity) result, null);
            callback.onResult(nr);
        }
    }
}
