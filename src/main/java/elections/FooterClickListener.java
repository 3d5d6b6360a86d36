/*
 * Sends a vote from either button of AllianceElectionsView. The tapped view's id selects the
 * current leader or the candidate, and that player's id goes to AllianceElectionsView.sendVote.
 */
package elections;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import org.pelrirel.android.v6.mvc.controller.alliance.elections.AllianceElectionsController;

/**
 * Extends the view's inner SafeClickListener, so it needs an enclosing view, supplied by
 * electionsView.super() in the constructor.
 */
public final class FooterClickListener extends AbstractView<AllianceElectionsEntity, AllianceElectionsController>.SafeClickListener {

    public final AllianceElectionsView view;

    public FooterClickListener(AllianceElectionsView electionsView) {
        electionsView.super();
        view = electionsView;
    }

    @Override
    public final void onClickAction(View v) {
        // The id is read from the model at click time. A click from any other view id does
        // nothing.
        if (v.getId() == R.id.current_leader_vote) {
            AllianceElectionsEntity.CurrentLeader model = ((AllianceElectionsEntity) AllianceElectionsView.modelOfCurrentVote(view)).getCurrentLeader();
            int playerId = model.getId();
            AllianceElectionsView.sendVote(view, playerId);
        } else if (v.getId() == R.id.candidate_leader_vote) {
            AllianceElectionsEntity.CandidateLeader model = ((AllianceElectionsEntity) AllianceElectionsView.modelOfCandidateVote(view)).getCandidateLeader();
            int playerId = model.getId();
            AllianceElectionsView.sendVote(view, playerId);
        }
    }

}
