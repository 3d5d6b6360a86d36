/*
 * Forwards each service result unchanged to the update listener of the BuildScreenController given
 * at construction, paired with the Bundle supplied then.
 */
package app.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class BuildScreenCallback extends AbstractAsyncServiceCallback {

    public final BuildScreenController controller;
    public final Bundle bundle;

    public BuildScreenCallback(BuildScreenController controller, ScreenNavigator.AsyncCallListener listener, Bundle args) {
        super(listener);
        this.controller = controller;
        this.bundle = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // No NavigationRequest is built and the inherited callback is not consulted, so the
        // controller's updateListener must be set by the time a result arrives.
        controller.updateListener.onResult(bundle, result);
    }
}
