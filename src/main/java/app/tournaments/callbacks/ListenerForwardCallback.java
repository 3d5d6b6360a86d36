/*
 * Forwards a service result to the listener holder's current update listener with no bundle.
 * TournamentFragment is passed as the view class to its AsyncServiceCallbackForView superclass.
 */
package app.tournaments.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

import app.map.holdings.HoldingsController;
import app.controller.ScreenNavigator;
import tournament.TournamentFragment;

public final class ListenerForwardCallback extends AsyncServiceCallbackForView {

    public final ListenerHolderStub listenerHolder;

    public ListenerForwardCallback(ListenerHolderStub listenerHolder, ScreenNavigator.AsyncCallListener callback) {
        super(callback, TournamentFragment.class);
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The listener is read once into a local and skipped when null, so a holder without a
        // listener silently drops the result.
        HoldingsController.HoldingsResultListener l = listenerHolder.updateListener;
        if (l != null) {
            l.onResult(null, entity);
        }
    }
}
