/*
 * Passes each service result, together with the bundle given at construction, to the
 * ViberInviteController's updateListener. That listener must be set before a result arrives, or
 * the call fails.
 */
package viber.relay;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class ViberBundleRelayCallback extends AbstractAsyncServiceCallback {
    public final ViberInviteController controller;
    public final Bundle bundle;

    public ViberBundleRelayCallback(ViberInviteController controller, AsyncCallListener callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        controller.updateListener.onResult(bundle, result);
    }
}
