/*
 * Forwards a service result to the EspionageController's updateListener together with the alliance
 * id captured at construction.
 */
package app.spy.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class AllianceCallback extends AbstractAsyncServiceCallback {

    public final int allianceId;
    public final EspionageController target;

    public AllianceCallback(EspionageController target, ScreenNavigator.AsyncCallListener asyncCallListener, int allianceId) {
        super(asyncCallListener);
        this.target = target;
        this.allianceId = allianceId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(final E entity) {
        // Each result gets a new Bundle holding only allianceId, so the listener can tell which
        // alliance the entity belongs to. The inherited callback is not checked.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        target.updateListener.onResult(bundle, entity);
    }
}
