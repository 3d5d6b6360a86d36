/*
 * Hands an asynchronous service result to the update listener of a SpyController. The result is
 * tagged with the alliance id given at construction, so the receiver can tell which alliance the
 * answer concerns.
 */
package app.spy.callback;

import app.controller.ScreenNavigator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceCallback2 extends AbstractAsyncServiceCallback {
    public final SpyController controller;
    public final int allianceId;

    public AllianceCallback2(SpyController espionageController, ScreenNavigator.AsyncCallListener navigationListener, int allianceId) {
        super(navigationListener);
        this.controller = espionageController;
        this.allianceId = allianceId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A new bundle is built for each result and is delivered whether or not the inherited
        // callback is set.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        controller.updateListener.onResult(bundle, result);
    }
}
