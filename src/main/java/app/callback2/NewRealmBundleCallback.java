/*
 * Forwards an async service result to the owning GdprController's updateListener, together with a
 * bundle that holds the inNewRealm flag under "in_new_realm".
 */
package app.callback2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class NewRealmBundleCallback extends AbstractAsyncServiceCallback {
    public final GdprController controller;
    /**
     * Fixed at construction; GdprController.updateGdprSetting passes its newRealm argument in
     * here.
     */
    public final boolean inNewRealm;

    public NewRealmBundleCallback(GdprController controller, Presenter.PresenterCallback modelCallback, boolean inNewRealm) {
        super(modelCallback);
        this.controller = controller;
        this.inNewRealm = inNewRealm;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A new bundle is built for each result, so listeners never receive a bundle shared
            // between calls.
            Bundle bundle = new Bundle();
            bundle.putBoolean("in_new_realm", inNewRealm);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
