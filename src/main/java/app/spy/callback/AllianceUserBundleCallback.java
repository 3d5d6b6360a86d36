/*
 * Forwards each service result to the update listener of an AllianceSpyController. A bundle holds
 * the alliance id under "allianceId", so the listener can match the answer to its request.
 */
package app.spy.callback;

import app.controller.ScreenNavigator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceUserBundleCallback extends AbstractAsyncServiceCallback {
    public final AllianceSpyController controller;
    public final int allianceId;

    public AllianceUserBundleCallback(AllianceSpyController allianceSpyController, ScreenNavigator.AsyncCallListener navigationListener, int allianceId) {
        super(navigationListener);
        controller = allianceSpyController;
        this.allianceId = allianceId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The bundle is built anew for every result and sent even when the inherited callback is
        // null.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        controller.updateListener.onResult(bundle, result);
    }
}
