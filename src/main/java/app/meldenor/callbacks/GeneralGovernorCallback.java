/*
 * Async service callback that hands each result, with no bundle, to GeneralGovernorTabController's
 * updateListener.
 */
package app.meldenor.callbacks;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class GeneralGovernorCallback extends AbstractAsyncServiceCallback {
    public final GeneralGovernorTabController controller;

    public GeneralGovernorCallback(GeneralGovernorTabController controller, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The inherited callback only decides whether the update happens; the entity goes to the
        // controller.
        if (callback != null) {
            controller.updateListener.onResult(null, entity);
        }
    }
}
