package app.attack2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens AggressorsView with the result cast to AggressorsEntity and no bundle. Does nothing
 * when callback is null; a result of another type throws.
 */
public final class AggressorsCallback extends AbstractAsyncServiceCallback {

    public AggressorsCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            NavigationRequest navigationRequest = new NavigationRequest<>(AggressorsView.class, (AggressorsEntity) result, null);
            callback.openView(navigationRequest);
        }
    }
}
