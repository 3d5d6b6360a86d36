package app.callback2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.zendazo.ZendaZoLanguageFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens ZendaZoLanguageFragment with the service result and no extra arguments.
 */
public final class ZendaZoCallback extends AbstractAsyncServiceCallback {

    public ZendaZoCallback(Presenter.PresenterCallback modelCallback) {
        super(modelCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast throws ClassCastException if the result is anything other than a
            // ZendaZoEntity.
            NavigationRequest navigationRequest = new NavigationRequest(ZendaZoLanguageFragment.class, (ZendaZoEntity) result, null);
            callback.openView(navigationRequest);
        }
    }
}
