/*
 * Hands a service reply to the EspionageController's updateListener instead of opening a view
 * itself, tagged with the alliance it was requested for.
 */
package app.espionage;

import app.spy.callback.EspionageController;
import android.os.Bundle;

import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceIdCallback extends AbstractAsyncServiceCallback {

    public final EspionageController forwarder;
    public final int allianceId;

    public AllianceIdCallback(EspionageController forwarder, Presenter.PresenterCallback callback, int allianceId) {
        super(callback);
        this.forwarder = forwarder;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // This runs whether or not a presenter callback is attached. The fresh bundle carries only
        // the alliance id, for example 42 under the key allianceId.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        forwarder.updateListener.onResult(bundle, result);
    }
}
