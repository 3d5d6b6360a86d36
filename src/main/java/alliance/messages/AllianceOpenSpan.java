/*
 * Clickable span over the alliance name in an alliance relations message. A tap with a positive id
 * opens that alliance through the ranking service, using an AllianceOpenLinkRequest callback bound
 * to the fragment's controller.
 */
package alliance.messages;

import android.text.style.ClickableSpan;
import android.view.View;

import app.callback3.AllianceOpenLinkRequest;
import org.pelrirel.android.v6.mvc.controller.messages2.AllianceRelationsController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class AllianceOpenSpan extends ClickableSpan {
    public final AllianceRelationsFragment fragment;
    public final int allianceId;

    public AllianceOpenSpan(AllianceRelationsFragment view, int allianceId) {
        super();
        this.fragment = view;
        this.allianceId = allianceId;
    }

    @Override
    public final void onClick(View widget) {
        // Non-positive ids send nothing.
        if (allianceId > 0) {
            // controllerOf exposes the fragment's controller as a Presenter, which is cast back to
            // AllianceRelationsController to reach its callback.
            AllianceRelationsController controller = (AllianceRelationsController) AllianceRelationsFragment.controllerOf(fragment);
            RankingAsyncService rankingService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AllianceOpenLinkRequest(controller, controller.callback, allianceId));
            rankingService.openAlliance(allianceId);
        }
    }
}
