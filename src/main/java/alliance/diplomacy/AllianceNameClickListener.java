/*
 * Opens an alliance's details when its name is tapped in the current-relations list. The alliance
 * id is read from the tapped view's tag and passed to the ranking service. AllianceIdCallback
 * routes the result to the fragment's controller.
 */
package alliance.diplomacy;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import alliance.AllianceDiplomacyController;
import alliance.AllianceIdCallback;

/**
 * Opens the alliance when the player taps an alliance's name.
 */
public final class AllianceNameClickListener
        extends AbstractView<AllianceDiplomacyCurrentEntity, AllianceDiplomacyController>.SafeClickListener {

    public final CurrentDiplomacyFragment fragment;

    public AllianceNameClickListener(CurrentDiplomacyFragment fragment) {
        // SafeClickListener is an inner class of AbstractView, so it must be bound to the
        // enclosing fragment instance here.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onSafeClick(View view) {
        // The tag must be an Integer set when the row was bound. Ids of zero or below are ignored,
        // so tapping them plays no sound and sends no request.
        int allianceId = ((Integer) view.getTag()).intValue();
        if (allianceId > 0) {
            fragment.playSoundFx();
            AllianceDiplomacyController controller = (AllianceDiplomacyController) CurrentDiplomacyFragment.rankingController(fragment);
            AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                    new AllianceIdCallback(controller, controller.callback, allianceId))
                    .openAlliance(allianceId);
        }
    }

}
