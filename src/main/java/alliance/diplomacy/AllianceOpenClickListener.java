/*
 * Opens an alliance when its name is clicked. On click it plays the view's sound effect and gets
 * the screen's controller through SetStandingView. It then asks the ranking service to open the
 * alliance whose id was fixed at construction, and the result goes back through a
 * ControllerIdCallback that carries the same id.
 */
package alliance.diplomacy;

import android.view.View;

import alliance.AllianceDelegate;
import alliance.ControllerIdCallback;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class AllianceOpenClickListener implements View.OnClickListener {

    public final SetStandingView view;
    public final int allianceId;

    public AllianceOpenClickListener(SetStandingView view, int allianceId) {
        this.view = view;
        this.allianceId = allianceId;
    }

    @Override
    public final void onClick(View v) {
        view.playSoundFx();
        AllianceDelegate controller = (AllianceDelegate) SetStandingView.controllerOfOpen(view);
        RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new ControllerIdCallback(controller, controller.callback, allianceId));
        asyncService.openAlliance(allianceId);
    }
}
