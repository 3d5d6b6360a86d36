/*
 * Reports a finished mission to an ImperialShopController. It sets isMissionFinish to true on the
 * stored bundle and forwards the bundle and the result to the controller's update listener.
 */
package app.missions;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MissionFinishCallback extends AbstractAsyncServiceCallback {

    public final ImperialShopController controller;
    public final Bundle arguments;

    public MissionFinishCallback(ImperialShopController controller, Presenter.PresenterCallback callback, Bundle arguments) {
        super(callback);
        this.controller = controller;
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            // This writes into the caller's bundle, so arguments must be non-null, and the flag
            // stays on that bundle afterward.
            arguments.putBoolean("isMissionFinish", true);
            controller.updateListener.onResult(arguments, serializable);
        }
    }
}
