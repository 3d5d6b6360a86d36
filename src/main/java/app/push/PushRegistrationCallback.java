/*
 * Handles the server reply to a push-token registration: only a successful RequestResultEntity
 * sets has_ever_send_push to true, while any other result, including failure or null, leaves the
 * flag unchanged.
 */
package app.push;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.mvc.model.Presenter.PresenterCallback;

public final class PushRegistrationCallback extends AbstractAsyncServiceCallback {
    public PushRegistrationCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (result instanceof RequestResultEntity && ((RequestResultEntity) result).isSuccess()) {
            PreferenceHelper.putBoolean("has_ever_send_push", true);
        }
    }
}
