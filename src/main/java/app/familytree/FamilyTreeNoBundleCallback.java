/*
 * Passes each service result to the updateListener of the app.meldenor FamilyTreeController with a
 * null bundle, so no arguments go along and nothing is navigated.
 */
package app.familytree;

import app.meldenor.FamilyTreeController;
import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class FamilyTreeNoBundleCallback extends AbstractAsyncServiceCallback {
    public final FamilyTreeController controller;

    public FamilyTreeNoBundleCallback(FamilyTreeController controller, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // updateListener is dereferenced unchecked and must be set before the result arrives.
        controller.updateListener.onResult(null, result);
    }
}
