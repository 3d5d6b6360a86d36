/*
 * Forwards a service result with no bundle to the update listener of an AllianceHolderStub owner.
 * TournamentFragment is handed to the AsyncServiceCallbackForView superclass as the view class.
 */
package app.tournaments.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

import app.map.holdings.HoldingsController;
import app.controller.ScreenNavigator;
import tournament.TournamentFragment;

public final class ListenerForwardViewCallback extends AsyncServiceCallbackForView {
    public final AllianceHolderStub owner;

    public ListenerForwardViewCallback(AllianceHolderStub owner, ScreenNavigator.AsyncCallListener callback) {
        super(callback, TournamentFragment.class);
        this.owner = owner;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Reading the listener into a local and testing it once means a missing listener drops the
        // result instead of delivering it.
        HoldingsController.HoldingsResultListener l = owner.updateListener;
        if (l != null) {
            l.onResult(null, result);
        }
    }
}
