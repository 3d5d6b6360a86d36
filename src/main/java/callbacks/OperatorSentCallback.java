package callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Once the chosen mobile operator is accepted, tells the buy-diamonds screen (the controller's
 * update listener) to go on to the phone number step ("actel_sent_data_state" 1).
 */
public final class OperatorSentCallback extends AbstractAsyncServiceCallback {
    public final BaseScreenController controller;

    public OperatorSentCallback(BaseScreenController controller, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null && controller.updateListener != null
                && result instanceof SendToActelStatusEntity && ((SendToActelStatusEntity) result).isSuccess()) {
            Bundle state = new Bundle();
            state.putInt("actel_sent_data_state", 1);
            controller.updateListener.onResult(state, result);
        }
    }
}
