/*
 * A service callback that only navigates; unlike RefreshVillageCallback, it reports the result to
 * no listener.
 */
package app.nomads2;

import java.io.Serializable;

import app.zendazo.ZendaZoFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the realm chooser with the service result, which must be a ZendaZoEntity.
 */
public final class ZendaZoCallback extends AbstractAsyncServiceCallback {

    public ZendaZoCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (callback != null) {
            // No arguments bundle is given, and clearStack is left untouched.
            NavigationRequest<ZendaZoEntity> request = new NavigationRequest(ZendaZoFragment.class, (ZendaZoEntity) e, null);
            callback.openView(request);
        }
    }
}
