/*
 * Opens GovernorsView with an async result cast to GovernorsEntity and no argument Bundle.
 */
package renlarel;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import ralsatia.GovernorsView;

public final class GovernorsCallback extends AbstractAsyncServiceCallback {

    public GovernorsCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The result is dropped when no presenter callback is set; a result of another type fails
        // the cast.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(GovernorsView.class, (GovernorsEntity) entity, null);
            callback.openView(request);
        }
    }
}
