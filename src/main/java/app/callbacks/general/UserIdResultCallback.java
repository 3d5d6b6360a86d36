/*
 * Async service callback that puts the user id given at construction into a new bundle and hands
 * it, with the service result, to the simulator launcher's updateListener.
 */
package app.callbacks.general;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdResultCallback extends AbstractAsyncServiceCallback {

    public final int userId;
    public final SimulatorServiceLauncher launcher;

    public UserIdResultCallback(SimulatorServiceLauncher launcher, PresenterCallback callback, int userId) {
        super(callback);
        this.userId = userId;
        this.launcher = launcher;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            // A new bundle is built for each result and holds only "userId". Nothing is delivered
            // when no presenter callback was supplied.
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            launcher.updateListener.onResult(bundle, entity);
        }
    }
}
