/*
 * Async service callback for AllianceDiplomacyController. It sends each result to the controller's
 * updateListener together with a new bundle holding the constructor's alliance id under
 * "allianceId".
 */
package app.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class DiplomacyIdCallback extends AbstractAsyncServiceCallback {
    public final AllianceDiplomacyController controller;
    /**
     * Immutable after construction; written into the bundle on every result.
     */
    public final int allianceId;

    public DiplomacyIdCallback(AllianceDiplomacyController controller,
                        ScreenNavigator.AsyncCallListener callListener,
                        int allianceId) {
        super(callListener);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // A fresh Bundle per result keeps successive deliveries independent of each other.
        Bundle arguments = new Bundle();
        arguments.putInt("allianceId", allianceId);
        controller.updateListener.onResult(arguments, entity);
    }
}
