/*
 * Async service callback that passes each result, with no bundle, to LevelUpController's
 * updateListener instead of building a navigation request.
 */
package app.meldenor.callbacks;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.controller.meldenor.profile.LevelUpController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LevelUpControllerCallback extends AbstractAsyncServiceCallback {
    public final LevelUpController controller;

    public LevelUpControllerCallback(LevelUpController controller,
                              ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Only the presence of the inherited callback is checked; the entity is delivered to the
        // controller.
        if (callback != null) {
            controller.updateListener.onResult(null, entity);
        }
    }
}
