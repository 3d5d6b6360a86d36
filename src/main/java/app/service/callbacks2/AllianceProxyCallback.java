/*
 * Passes a service result to the ProfileController's update listener, together with a Bundle that
 * holds the alliance id under the key allianceId.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceProxyCallback extends AbstractAsyncServiceCallback {
    public final ProfileController controller;
    public final int allianceId;

    public AllianceProxyCallback(ProfileController profileController, ScreenNavigator.AsyncCallListener asyncCallListener, int allianceId) {
        super(asyncCallListener);
        this.controller = profileController;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", this.allianceId);
        // The result goes through without a cast or a null check, and the navigator callback is
        // not consulted.
        this.controller.updateListener.onResult(bundle, e);
    }
}
