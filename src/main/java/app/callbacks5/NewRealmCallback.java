/*
 * Passes an async service result to the owning GdprController's updateListener, with an
 * in_new_realm extra holding the flag given at construction.
 */
package app.callbacks5;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class NewRealmCallback extends AbstractAsyncServiceCallback {

    public final GdprController controller;

    public final boolean inNewRealm;

    public NewRealmCallback(GdprController controller, AsyncCallListener callback, boolean inNewRealm) {
        super(callback);
        this.controller = controller;
        this.inNewRealm = inNewRealm;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        // The constructor listener only decides whether delivery happens; a new bundle is made per
        // result, so repeated calls never share extras.
        if (callback != null) {
            Bundle extras = new Bundle();
            extras.putBoolean("in_new_realm", inNewRealm);
            controller.updateListener.onResult(extras, data);
        }
    }
}
