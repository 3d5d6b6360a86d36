/*
 * Forwards a service result to the owning group controller's update listener, along with a fresh
 * bundle holding the alliance id given at construction.
 */
package app.reports;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class AllianceIdCallback extends AbstractAsyncServiceCallback {
    public final RalleNexGroupController owner;
    public final int allianceId;
    public AllianceIdCallback(RalleNexGroupController c, Presenter.PresenterCallback presenterCallback, int id) {
        super(presenterCallback);
        owner = c;
        allianceId = id;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // No presenter callback check here: delivery depends only on owner.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        owner.updateListener.onResult(bundle, result);
    }
}
