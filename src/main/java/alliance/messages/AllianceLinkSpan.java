/*
 * Makes a clickable span that, when tapped, asks the ranking service to open an alliance by id.
 * The reply goes through a forwarding callback built on the invitation view's controller.
 * BabysitInvitationView puts this span over the alliance name in its alliance line.
 */
package alliance.messages;

import android.text.style.ClickableSpan;
import android.view.View;

import app.callback3.AllianceIdForwardingCallback;
import app.callback3.AllianceInvitationController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class AllianceLinkSpan extends ClickableSpan {

	public final BabysitInvitationView invitationView;
	public final int allianceId;

	public AllianceLinkSpan(BabysitInvitationView invitationView, int id) {
		super();
		this.invitationView = invitationView;
		allianceId = id;
	}

	@Override
	public final void onClick(View widget) {
		// Ids of zero or below are ignored, so tapping such a span does nothing.
		if (allianceId > 0) {
			AllianceInvitationController controller =
					(AllianceInvitationController) BabysitInvitationView.getAllianceController(invitationView);
			RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
					new AllianceIdForwardingCallback(controller, controller.callback, allianceId));
			service.openAlliance(allianceId);
		}
	}
}
