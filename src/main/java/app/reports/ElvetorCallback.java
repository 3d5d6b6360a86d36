/*
 * Checks the result type before navigating, so a result of the wrong type is ignored rather than
 * cast.
 */
package app.reports;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.elvetor.ElvetorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.elvetor.ElvetorView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens the elvetor view with the loaded entity.
 */
public final class ElvetorCallback extends AbstractAsyncServiceCallback {

    public ElvetorCallback(Presenter.PresenterCallback pc) {
        super(pc);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Both cases end silently: a missing callback or a result of another type opens nothing
        // and reports no error.
        if (callback == null || !(result instanceof ElvetorEntity)) {
            return;
        }
        NavigationRequest request = new NavigationRequest<>(ElvetorView.class, (ElvetorEntity) result, null);
        callback.openView(request);
    }
}
