/*
 * Clickable span over the alliance name in an invitation message. A tap with a positive alliance
 * id asks the ranking service to open that alliance, and the result is routed through the
 * invitation fragment's controller and callback.
 */
package alliance.messages;

import android.text.style.ClickableSpan;
import android.view.View;

import app.callback3.AllianceIdForwardingCallback;
import app.callback3.AllianceInvitationController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class AllianceInvitationOpenSpan extends ClickableSpan {

    /**
     * Fragment and id are captured when onRefreshUi builds the span and are final, so a tap uses
     * the alliance shown at that refresh.
     */
    public final AllianceInvitationFragment invitationFragment;
    public final int allianceId;

    public AllianceInvitationOpenSpan(AllianceInvitationFragment invitationFragment, int allianceId) {
        super();
        this.invitationFragment = invitationFragment;
        this.allianceId = allianceId;
    }

    @Override
    public final void onClick(View view) {
        // Ids of zero or below are ignored and no request is sent.
        if (allianceId > 0) {
            AllianceInvitationController controller = (AllianceInvitationController) AllianceInvitationFragment.getController(invitationFragment);
            // The forwarding callback is built from the controller, its callback and the same
            // alliance id that is passed to openAlliance.
            RankingAsyncService rankingService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                    new AllianceIdForwardingCallback(controller, controller.callback, allianceId));
            rankingService.openAlliance(allianceId);
        }
    }
}
