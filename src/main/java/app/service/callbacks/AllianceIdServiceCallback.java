/*
 * Attaches the alliance ID fixed at construction to each asynchronous service result by packing it
 * into a Bundle and passing both to the owner's update listener.
 */
package app.service.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceIdServiceCallback extends AbstractAsyncServiceCallback {

    public final ServiceOwner owner;

    public final int allianceId;

    public AllianceIdServiceCallback(ServiceOwner serviceOwner, ScreenNavigator.AsyncCallListener asyncCallListener,
            int allianceId) {
        super(asyncCallListener);
        this.owner = serviceOwner;
        this.allianceId = allianceId;
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E e) {
        // A new Bundle is made per result under the "allianceId" key, so listeners can match the
        // result to its alliance; the result itself is passed as is.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", this.allianceId);
        this.owner.updateListener.onResult(bundle, e);
    }
}
