/*
 * Forwards any service result, unchecked and uncast, to the owner's update listener together with
 * a bundle holding the allianceId given at construction.
 */
package app.tournaments.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class AllianceUserBundleCallback extends AbstractAsyncServiceCallback {
    public final int allianceId;
    public final AllianceHolderStub owner;

    public AllianceUserBundleCallback(AllianceHolderStub owner, ScreenNavigator.AsyncCallListener callback, int allianceId) {
        super(callback);
        this.owner = owner;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A new bundle is built on every call and null results are delivered too. For example,
        // allianceId 7 gives a bundle with allianceId 7 and a null entity.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        owner.updateListener.onResult(bundle, entity);
    }
}
