/*
 * Makes another player's name in a conversation row clickable. A click, delivered through the
 * view's SafeClickListener base, builds a ranking service whose OpenPlayerRequest callback gets
 * the conversation's controller, its navigation listener and the stored player id. It then asks
 * that service to open the player.
 */
package app.messages.home;

import android.view.View;

import app.messages.controller.MessagesPrivateController;
import app.messages.controller.OpenPlayerRequest;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class PlayerOpenClickListener extends AbstractView<MessagesPrivateConversationEntity, MessagesPrivateController>.SafeClickListener
{
    public final PrivateConversationView conversationView;
    public final int playerId;

    public PlayerOpenClickListener(PrivateConversationView conversationView, int playerId)
    {
        // SafeClickListener is an inner class of AbstractView, so its constructor must be called
        // through a view instance. This qualified call ties the listener to conversationView.
        conversationView.super();
        this.conversationView = conversationView;
        this.playerId = playerId;
    }

    @Override
    public final void onSafeClick(View v) {
        MessagesPrivateController controller = (MessagesPrivateController) PrivateConversationView.getConversationController(this.conversationView);
        RankingAsyncService rankingService = (RankingAsyncService) AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new OpenPlayerRequest(controller, controller.navigationListener, this.playerId));
        rankingService.openPlayer(this.playerId);
    }
}
