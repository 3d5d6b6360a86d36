/*
 * Handles a tap on a player name in the ranking list. At click time it reads the controller from
 * the fragment that owns the adapter and starts an asynchronous load of that player's data, with
 * the controller's callback taking the result.
 */
package evlavia;

import android.view.View;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;

import app.meldenor.callbacks.PlayerDataRequest;
import app.meldenor.callbacks.EvlaViaController;

public final class PlayerItemClickListener implements View.OnClickListener {
    public final PlayerRankingFragment.PlayerAdapter adapter;
    /**
     * The adapter passes the bound row's user id in here, and onClick uses it as the key to load.
     */
    public final int position;

    public PlayerItemClickListener(PlayerRankingFragment.PlayerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        EvlaViaController controller = (EvlaViaController) refreshOwner().controller;
        AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class, new PlayerDataRequest(controller, controller.callback, this.position))
                .loadPlayerData(this.position);
    }

    private PlayerRankingFragment refreshOwner() {
        return adapter.refreshOwner();
    }
}
