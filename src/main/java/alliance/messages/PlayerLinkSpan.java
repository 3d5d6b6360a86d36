/*
 * Makes a clickable span over a player's name that, when tapped, asks the ranking service to open
 * that player. The reply goes through a forwarding callback that carries the player id to the
 * view's controller.
 */
package alliance.messages;

import android.text.style.ClickableSpan;
import android.view.View;

import app.callback3.AllianceInvitationController;
import app.callback3.UserIdForwardingCallback;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class PlayerLinkSpan extends ClickableSpan {

	public final BabysitInvitationView invitationView;
	public final int playerId;

	public PlayerLinkSpan(BabysitInvitationView invitationView, int id) {
		super();
		this.invitationView = invitationView;
		playerId = id;
	}

	@Override
	public final void onClick(View widget) {
		// Unlike AllianceLinkSpan there is no id check, so every tap issues the request.
		AllianceInvitationController controller =
				(AllianceInvitationController) BabysitInvitationView.getPlayerController(invitationView);
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new UserIdForwardingCallback(controller, controller.callback, playerId));
		service.openPlayer(playerId);
	}
}
