/*
 * Opens ZendaZoFragment with the realm list entity from the service and with the argument bundle
 * handed in at construction. The service receives its request params separately, so this callback
 * sees only the result.
 */
package app.flow;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.zendazo.ZendaZoFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class ZendaZoCallback extends AbstractAsyncServiceCallback {

    /**
     * The caller's arguments, held until the result arrives and then passed unchanged in the
     * navigation request.
     */
    public final Bundle bundle;

    public ZendaZoCallback(Bundle args, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        bundle = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A result that is not a ZendaZoEntity throws ClassCastException. Without a callback
        // it is dropped.
        if (callback != null) {
            NavigationRequest<E> navigationRequest = new NavigationRequest(
                    ZendaZoFragment.class,
                    (ZendaZoEntity) result,
                    bundle
            );
            callback.openView(navigationRequest);
        }
    }
}
