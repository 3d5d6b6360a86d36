/*
 * Passes each service result, together with the bundle fixed at construction, to the
 * ViberRelayTarget's updateListener. That listener must be set before a result arrives.
 */
package viber.relay;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class ViberTargetBundleRelayCallback extends AbstractAsyncServiceCallback {
    public final ViberRelayTarget target;
    public final Bundle bundle;

    public ViberTargetBundleRelayCallback(ViberRelayTarget controller, AsyncCallListener callback, Bundle bundle) {
        super(callback);
        this.target = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        target.updateListener.onResult(bundle, result);
    }
}
