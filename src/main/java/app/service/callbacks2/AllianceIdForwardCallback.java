/*
 * Forwards a service result to a MessagesController's update listener instead of opening a screen,
 * pairing it with a bundle that holds the alliance id fixed at construction.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class AllianceIdForwardCallback extends AbstractAsyncServiceCallback {

    /**
     * Written under the key allianceId into a new bundle for every result.
     */
    public final int allianceId;
    public final MessagesController controller;

    public AllianceIdForwardCallback(MessagesController controller,
                              ScreenNavigator.AsyncCallListener callback,
                              int allianceId) {
        super(callback);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        Bundle args = new Bundle();
        args.putInt("allianceId", allianceId);
        // Runs whether or not a listener was given to the constructor, so controller and its
        // updateListener must be set before the result arrives.
        controller.updateListener.onResult(args, entity);
    }
}
