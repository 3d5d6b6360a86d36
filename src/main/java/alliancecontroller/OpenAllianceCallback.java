package alliancecontroller;

import android.os.Bundle;

import java.io.Serializable;

import app.alliance2.AllianceController;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands an opened alliance to the controller's update listener, with the alliance id under
 * "allianceId" so that the listener can match the answer to its request.
 */
public final class OpenAllianceCallback extends AbstractAsyncServiceCallback {

    public final AllianceController controller;
    public final int allianceId;

    public OpenAllianceCallback(AllianceController controller, Presenter.PresenterCallback callback, int allianceId) {
        super(callback);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (controller.updateListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("allianceId", allianceId);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
