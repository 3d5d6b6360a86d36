package app.nomads;

import java.io.Serializable;

import app.zendazo.ZendaZoFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Turns a realm list result into navigation to the choose-realm screen.
 */
public final class ZendaZoCallback extends AbstractAsyncServiceCallback {
    /**
     * public constructor<br>
     * listener is where will be notified about navigation request
     *
     * @param listener - the listener
     */
    public ZendaZoCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        // With no listener the result is dropped. The model is cast to ZendaZoEntity, so any
        // other type throws ClassCastException.
        if (callback != null) {
            final NavigationRequest<ZendaZoEntity> nr = new NavigationRequest(ZendaZoFragment.class, (ZendaZoEntity) model, null);
            callback.onResult(nr);
        }
    }
}
