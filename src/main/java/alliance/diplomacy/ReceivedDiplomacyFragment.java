package alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;

/**
 * Second tab "Received" in the Diplomacy View, listing the relation proposals the alliance received.
 */
public class ReceivedDiplomacyFragment extends DiplomacyListFragment {

    /**
     * Throws ClassCastException if model is not an AllianceDiplomacyReceivedSentEntity.
     */
    @Override
    public final boolean canAcceptInvitations() {
        AllianceDiplomacyReceivedSentEntity receivedSentEntity = (AllianceDiplomacyReceivedSentEntity) model;
        return receivedSentEntity.hasRights;
    }

}
