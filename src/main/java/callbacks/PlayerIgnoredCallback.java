/*
 * Reports the result of an ignore-player request to the controller's update listener. The bundle
 * holds ignoredUserId only when the PlayerIgnoredEntity reports success, so the listener can tell
 * from that key alone whether the ignore took effect.
 */
package callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.profile.PlayerIgnoredEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PlayerIgnoredCallback extends AbstractAsyncServiceCallback {
    public final CallbackController controller;
    public final int userId;

    public PlayerIgnoredCallback(CallbackController controller, Presenter.PresenterCallback presenterCallback, int userId) {
        super(presenterCallback);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException for any other result type. A failed request still
        // reaches the listener, but with an empty bundle.
        if (((PlayerIgnoredEntity) result).isSuccess()) {
            bundle.putInt("ignoredUserId", userId);
        }
        controller.updateListener.onResult(bundle, result);
    }
}
