/*
 * Builds a new bundle holding userId and passes it with the service result to the controller's
 * updateListener. It does not check the presenter callback first, so it delivers even when that
 * callback is null.
 */
package app.missions;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdResultCallback extends AbstractAsyncServiceCallback {

    public final ImperialShopController controller;
    public final int userId;

    public UserIdResultCallback(ImperialShopController controller, PresenterCallback callback, int userId) {
        super(callback);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        controller.updateListener.onResult(bundle, result);
    }
}
