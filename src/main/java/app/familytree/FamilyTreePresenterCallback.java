/*
 * Forwards each service result to the FamilyTreeBaseController's updateListener with a null
 * bundle, so no arguments go with it.
 */
package app.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class FamilyTreePresenterCallback extends AbstractAsyncServiceCallback {
    public final FamilyTreeBaseController controller;

    public FamilyTreePresenterCallback(FamilyTreeBaseController controller, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // There is no null check, so updateListener must be set before the service replies.
        controller.updateListener.onResult(null, result);
    }
}
