/*
 * Carries a caller's bundle through to ZendaZoFragment. When the service result arrives and a
 * presenter callback exists, it opens that fragment with the result as its model and the stored
 * bundle.
 */
package app.flow;

import android.os.Bundle;

import java.io.Serializable;

import app.zendazo.ZendaZoFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ZendaZoCallback extends AbstractAsyncServiceCallback {
    /**
     * Set once in the constructor and passed unchanged to the request; a null here means the
     * request carries no bundle.
     */
    public final Bundle args;

    public ZendaZoCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        args = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            NavigationRequest<ZendaZoEntity> request = new NavigationRequest<>(
                    ZendaZoFragment.class, (ZendaZoEntity) result, args);
            callback.openView(request);
        }
    }
}
