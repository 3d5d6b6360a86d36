package app.callbacks5;

import java.io.Serializable;

import app.zendazo.ZendaZoLanguageFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Requests ZendaZoScreen with the result and no extras; nothing happens when callback is null.
 */
public final class ZendaZoCallback extends AbstractAsyncServiceCallback {

    public ZendaZoCallback(AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        if (callback != null) {
            // A non-null result that is not a ZendaZoEntity fails the cast.
            NavigationRequest request = new NavigationRequest(ZendaZoLanguageFragment.class, (ZendaZoEntity) data, null);
            callback.onResult(request);
        }
    }
}
