package premium2;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Once the chosen mobile operator is accepted, tells the buy-diamonds screen (the presenter's
 * update listener) to go on to the phone number step ("actel_sent_data_state" 1).
 */
public final class OperatorSelectionCallback extends AbstractAsyncServiceCallback {
    public final BasePresenter controller;

    public OperatorSelectionCallback(BasePresenter controller, Presenter.PresenterCallback callback) {
        super(callback);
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
