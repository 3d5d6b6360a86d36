/*
 * Async service callback that casts the entity to GeneralsInDefenseEntity and wraps it in a
 * NavigationRequest for GeneralsInDefenseFragment with no arguments.
 */
package app.meldenor.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.generals.GeneralsInDefenseFragment;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class GeneralsInDefenseCallback extends AbstractAsyncServiceCallback {
    public GeneralsInDefenseCallback(ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // No request is built while the inherited callback is unset. A non-null entity of another
        // type fails at the cast, while null passes through.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(GeneralsInDefenseFragment.class, (GeneralsInDefenseEntity) entity, null);
            callback.onResult(request);
        }
    }
}
