package premium2;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the answer to a phone number or PIN sent for a carrier payment to the presenter's update
 * listener. When the server took it, the bundle says what comes next under
 * "actel_sent_data_state": 2 after the phone number (the PIN is asked for), 3 after the PIN (the
 * screen is left); when it did not, the bundle is null.
 */
public final class ActelDataCallback extends AbstractAsyncServiceCallback {

    public final BasePresenter controller;
    public final boolean pinSent;

    public ActelDataCallback(BasePresenter controller, Presenter.PresenterCallback callback, boolean pinSent) {
        super(callback);
        this.controller = controller;
        this.pinSent = pinSent;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        SendToActelStatusEntity status = (SendToActelStatusEntity) entity;
        if (status == null || controller.updateListener == null) {
            return;
        }
        Bundle state = null;
        if (status.isSuccess()) {
            state = new Bundle();
            state.putInt("actel_sent_data_state", pinSent ? 3 : 2);
        }
        controller.updateListener.onResult(state, status);
    }
}
