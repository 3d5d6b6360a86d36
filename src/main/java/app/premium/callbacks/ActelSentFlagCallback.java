/*
 * Turns an Actel send-status result into a state bundle for the controller's update listener. It
 * chooses state 3 when the call came from the alliance path and 2 otherwise. The inherited
 * callback only gates delivery, because the result itself goes to controller.updateListener.
 */
package app.premium.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.premium.ActelController;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;

public final class ActelSentFlagCallback extends AbstractAsyncServiceCallback {

    public final ActelController controller;
    public final boolean fromAlliance;

    public ActelSentFlagCallback(ActelController controller, ScreenNavigator.AsyncCallListener callback, boolean fromAlliance) {
        super(callback);
        this.controller = controller;
        this.fromAlliance = fromAlliance;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Nothing is delivered when no callback was supplied, even though the result is not sent
        // to that callback.
        if (callback != null) {
            // A result of any other type throws ClassCastException here; a null passes the cast
            // and is then dropped below.
            SendToActelStatusEntity sendToActelStatusEntity = (SendToActelStatusEntity) entity;
            if (sendToActelStatusEntity != null) {
                boolean isSent = sendToActelStatusEntity.isSuccess();
                BaseScreenController c = controller;
                if (isSent) {
                    Bundle bundle = new Bundle();
                    if (fromAlliance) {
                        bundle.putInt("actel_sent_data_state", 3);
                    } else {
                        bundle.putInt("actel_sent_data_state", 2);
                    }
                    c.updateListener.onResult(bundle, sendToActelStatusEntity);
                } else {
                    // A failed send reaches the listener with a null bundle, so a listener reading
                    // actel_sent_data_state has to handle that case.
                    c.updateListener.onResult(null, sendToActelStatusEntity);
                }
            }
        }
    }
}
