/*
 * Hands an async service result to an AllianceDiplomacyBase's update listener, together with a
 * Bundle that records which alliance the request concerned.
 */
package alliance;

import app.mvc.model.Presenter.PresenterCallback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceIdDelegateCallback extends AbstractAsyncServiceCallback {
    public final AllianceDiplomacyBase controller;
    public final int allianceId;

    public AllianceIdDelegateCallback(AllianceDiplomacyBase controller, PresenterCallback callback, int allianceId) {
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
