/*
 * Delivers the GDPR setting update result to the owning GdprController's updateListener, tagged
 * with the inNewRealm flag fixed at construction.
 */
package app.callbacks5;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class GdprSettingCallback extends AbstractAsyncServiceCallback {
    public final GdprController controller;

    /**
     * Copied into the in_new_realm extra of every delivered result.
     */
    public final boolean inNewRealm;

    public GdprSettingCallback(GdprController controller, AsyncCallListener callback,
                               boolean inNewRealm) {
        super(callback);
        this.controller = controller;
        this.inNewRealm = inNewRealm;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        if (callback != null) {
            // A fresh bundle is built for each result, so separate deliveries never share one
            // extras object.
            Bundle extras = new Bundle();
            extras.putBoolean("in_new_realm", inNewRealm);
            controller.updateListener.onResult(extras, data);
        }
    }
}
