/*
 * Reports a successful Actel send status to the controller's update listener, with
 * actel_sent_data_state set to 1. A failed or null result produces no call at all, so the listener
 * hears only about success.
 */
package app.premium.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.premium.ActelController;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class ActelSentStateCallback extends AbstractAsyncServiceCallback {

    public final ActelController controller;

    public ActelSentStateCallback(ActelController controller, ScreenNavigator.AsyncCallListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            SendToActelStatusEntity sendToActelStatusEntity = (SendToActelStatusEntity) entity;
            // A false isSuccess() and a null entity are both dropped silently; the cast above
            // still throws for a result of another type.
            if (sendToActelStatusEntity != null && sendToActelStatusEntity.isSuccess()) {
                Bundle state = new Bundle();
                state.putInt("actel_sent_data_state", 1);
                controller.updateListener.onResult(state, sendToActelStatusEntity);
            }
        }
    }
}
