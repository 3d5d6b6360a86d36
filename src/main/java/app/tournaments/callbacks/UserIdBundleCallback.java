/*
 * Forwards any service result to the owner's update listener with a fresh bundle holding the
 * userId fixed at construction.
 */
package app.tournaments.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class UserIdBundleCallback extends AbstractAsyncServiceCallback {
    public final int userId;
    public final AllianceHolderStub owner;

    public UserIdBundleCallback(AllianceHolderStub owner, ScreenNavigator.AsyncCallListener callback, int userId) {
        super(callback);
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Null results are delivered too. For example, userId 42 with a null result yields
        // onResult with a bundle of userId 42 and a null entity.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        owner.updateListener.onResult(bundle, result);
    }
}
