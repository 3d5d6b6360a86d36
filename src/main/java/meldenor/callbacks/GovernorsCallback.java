/*
 * Opens GovernorsFragment with a governors result by passing an argument-free navigation request
 * to the constructor's listener, doing nothing when that listener is null.
 */
package meldenor.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import app.generals.GovernorsFragment;

public final class GovernorsCallback extends AbstractAsyncServiceCallback {

    public GovernorsCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The entity must be a GovernorsEntity or null; other non-null types fail the cast
            // before the listener is called.
            NavigationRequest<GovernorsEntity> request = (NavigationRequest<GovernorsEntity>)
                    new NavigationRequest(GovernorsFragment.class,
                            (GovernorsEntity) entity, null);
            callback.onResult(request);
        }
    }
}
