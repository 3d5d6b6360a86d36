package quests;

import android.os.Bundle;

import alliance2.AllianceTabsFragment;
import app.mvc.model.BasePresenter;
import market2.ExchangeView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.market.ExchangeAsyncService;

/**
 * Presenter of the village screen: reloads the village and opens the screens the village leads
 * to directly (the gold exchange, creating or joining an alliance).
 */
public class VillageAsyncController extends BasePresenter {

    /**
     * Reloads the current village and hands it with the given arguments to the update listener;
     * without a listener nothing is loaded.
     */
    public void refresh(Bundle arguments) {
        if (updateListener != null) {
            loadVillageAndNotify(arguments);
        }
    }

    /**
     * The village's animation has ended: the tutorial goes on with its current step.
     */
    public void onAnimationFinished() {
        doCurrentTutorialStep();
    }

    /**
     * Loads the gold exchange and opens it.
     */
    public void openExchange() {
        AsyncServiceFactory.createAsyncService(ExchangeAsyncService.class,
                new AsyncServiceCallbackForView(callback, ExchangeView.class)).loadExchange("gold");
    }

    /**
     * Loads what is needed to create or join an alliance and opens the alliance tabs.
     */
    public void loadCreateJoinAlliance() {
        AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class,
                new AsyncServiceCallbackForView(callback, AllianceTabsFragment.class)).getCreateJoinData();
    }
}
