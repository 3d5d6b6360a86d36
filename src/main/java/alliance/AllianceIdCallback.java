/*
 * Hands an async service result to an AllianceDiplomacyController's update listener, paired with a
 * Bundle that holds the alliance id the request was made for.
 */
package alliance;

import app.mvc.model.Presenter.PresenterCallback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceIdCallback extends AbstractAsyncServiceCallback {
    public final AllianceDiplomacyController controller;
    public final int allianceId;

    public AllianceIdCallback(AllianceDiplomacyController controller, PresenterCallback callback, int allianceId) {
        super(callback);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        controller.updateListener.onResult(bundle, result);
    }
}
