/*
 * Handles a click on another player's name in a conversation row.
 * PrivateConversationFragment.bindItemView creates one listener per row, holding that row's player
 * id. On click, it takes the fragment's controller and asks RankingAsyncService to open that
 * player. The request carries the controller and its callback, so the reply reaches the
 * controller.
 */
package app.messages;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import messagecontrollers.MessagesPrivateController;
import app.messages.controller.OpenPlayerRequest;

public final class PlayerOpenListener
        extends AbstractView<MessagesPrivateConversationEntity, MessagesPrivateController>.SafeClickListener {
    public final PrivateConversationFragment fragment;
    public final int playerId;

    public PlayerOpenListener(PrivateConversationFragment fragment, int playerId) {
        // SafeClickListener is an inner class of AbstractView, so the fragment is given as its
        // enclosing instance before the fields are set.
        fragment.super();
        this.fragment = fragment;
        this.playerId = playerId;
    }

    @Override
    public final void onSafeClick(View v) {
        MessagesPrivateController controller =
                (MessagesPrivateController) PrivateConversationFragment.getControllerForClick(fragment);
        // The same player id goes both into the request object and into the openPlayer call.
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new OpenPlayerRequest(
                controller, controller.callback, playerId))
                .openPlayer(playerId);
    }
}
