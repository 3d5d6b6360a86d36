/*
 * Opens an alliance when its name is tapped in the influence range table. Each tap builds a new
 * RankingAsyncService whose AllianceCallback carries the fragment's controller, that controller's
 * callback and the alliance id. It then asks the service to open that alliance.
 */
package ui.politics;

import android.view.View;

import app.spy.callback.AllianceCallback;
import influencerange.BrivaRixRangeController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class AllianceClickListener implements View.OnClickListener {
    public final InfluenceRangeFragment fragment;
    public final int allianceId;

    public AllianceClickListener(InfluenceRangeFragment fragment, int id) {
        this.fragment = fragment;
        allianceId = id;
    }

    @Override
    public final void onClick(View view) {
        Class<RankingAsyncService> serviceClass = RankingAsyncService.class;
        // getController returns a Presenter, so this cast assumes the fragment's controller is a
        // BrivaRixRangeController.
        BrivaRixRangeController controller =
                (BrivaRixRangeController) InfluenceRangeFragment.getController(fragment);
        RankingAsyncService service = (RankingAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                new AllianceCallback(controller, controller.callback, allianceId));
        service.openAlliance(allianceId);
    }
}
