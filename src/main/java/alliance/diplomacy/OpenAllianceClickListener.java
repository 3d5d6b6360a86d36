/*
 * Opens an alliance from a received or sent proposal row. The id captured at bind time is passed
 * to the ranking service, and AllianceIdDelegateCallback routes the result to the list fragment's
 * controller.
 */
package alliance.diplomacy;

import android.view.View;

import alliance.AllianceDiplomacyBase;
import alliance.AllianceIdDelegateCallback;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class OpenAllianceClickListener implements View.OnClickListener {

    public final DiplomacyListFragment fragment;
    public final int allianceId;

    public OpenAllianceClickListener(DiplomacyListFragment fragment, int allianceId) {
        this.fragment = fragment;
        this.allianceId = allianceId;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the other click listeners in these files, this one plays no sound before the
        // request.
        AllianceDiplomacyBase controller = (AllianceDiplomacyBase) DiplomacyListFragment.rankingController(fragment);
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AllianceIdDelegateCallback(controller, controller.callback, allianceId))
         .openAlliance(allianceId);
    }
}
