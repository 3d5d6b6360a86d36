package app.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.login.ZalbeTecFragment3;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens ZalbeTecFragment3 with the end realm result. The result must be an ZalbeTecEntity or null.
 * Nothing happens without a callback.
 */
public final class ZalbeTecCallback extends AbstractAsyncServiceCallback {

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            NavigationRequest<E> navigationRequest = new NavigationRequest(
                    ZalbeTecFragment3.class,
                    (ZalbeTecEntity) result,
                    null
            );
            callback.openView(navigationRequest);
        }
    }

    public ZalbeTecCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}
