/*
 * Opens the candidate leader's player details when the candidate name is tapped. It plays the
 * click sound, reads the candidate's id from the view's model, and calls
 * RankingAsyncService.openPlayer with a PlayerOpenCallback built from the view's controller, its
 * navigation listener and the same id.
 */
package elections;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

import org.pelrirel.android.v6.mvc.controller.alliance.elections.AllianceElectionsController;
import allianceelections.PlayerOpenCallback;

public final class CandidateLeaderClickListener implements View.OnClickListener {

    public final AllianceElectionsView owner;

    public CandidateLeaderClickListener(AllianceElectionsView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.playClickSound();
        Class aClass = RankingAsyncService.class;
        // Read at click time, so the id matches the model from the latest refresh.
        int playerId = ((AllianceElectionsEntity) AllianceElectionsView.modelOfCandidate(owner)).getCandidateLeader().getId();
        // The same id goes both to the callback and to openPlayer.
        AllianceElectionsController controller = (AllianceElectionsController) AllianceElectionsView.controllerOfCandidate(owner);
        ((RankingAsyncService) AsyncServiceFactory.createAsyncService(aClass, new PlayerOpenCallback(controller, controller.navigationListener, playerId))).openPlayer(playerId);
    }
}
