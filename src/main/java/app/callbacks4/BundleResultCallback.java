/*
 * Hands a service result, together with the bundle stored at construction, to the owning
 * AttackStep2Loader's updateListener instead of building a navigation request.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BundleResultCallback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;
    public final AttackStep2Loader owner;

    public BundleResultCallback(AttackStep2Loader owner,
                                      AsyncCallListener asyncCallListener,
                                      Bundle bundle) {
        super(asyncCallListener);
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Neither owner nor its updateListener is checked for null, so both must be set before the
        // result arrives or this throws NullPointerException.
        owner.updateListener.onResult(bundle, result);
    }
}
