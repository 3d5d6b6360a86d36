/*
 * Async service callback that casts the entity to GovernorsEntity and opens GovernorsFragment with
 * it and no arguments, via the inherited callback.
 */
package app.meldenor.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.generals.GovernorsFragment;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class GovernorsCallback extends AbstractAsyncServiceCallback {
    public GovernorsCallback(ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Skipped when the inherited callback is unset. An entity of the wrong type, if not null,
        // throws ClassCastException.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(GovernorsFragment.class, (GovernorsEntity) entity, null);
            callback.onResult(request);
        }
    }
}
