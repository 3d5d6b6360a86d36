package app.callback2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.login.ZalbeTecFragment3;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens ZalbeTecFragment3 with the service result and no extra arguments.
 */
public final class ZalbeTecCallback extends AbstractAsyncServiceCallback {

    public ZalbeTecCallback(Presenter.PresenterCallback modelCallback) {
        super(modelCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast throws ClassCastException if the result is anything other than an
            // ZalbeTecEntity.
            ZalbeTecEntity zalbeTecEntity = (ZalbeTecEntity) result;
            NavigationRequest navigationRequest = new NavigationRequest(ZalbeTecFragment3.class, zalbeTecEntity, null);
            callback.openView(navigationRequest);
        }
    }
}
