package app.help.screens;

import android.view.View;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

import app.help.controller.CreateTicketRequest;
import app.help.controller.HelpHomeController;

/**
 * The replier's name: opens that player; the player data comes back to the ticket screen, which
 * shows the player dialog. The id must be numeric.
 */
public final class PlayerNameClickListener implements View.OnClickListener {
    public final TicketViewFragment owner;
    public final String playerId;

    public PlayerNameClickListener(TicketViewFragment owner, String playerId) {
        this.owner = owner;
        this.playerId = playerId;
    }

    @Override
    public final void onClick(View v) {
        HelpHomeController controller = (HelpHomeController) TicketViewFragment.getPlayerController(owner);
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new CreateTicketRequest(controller, controller.callback)).openPlayer(Integer.parseInt(playerId));
    }
}
