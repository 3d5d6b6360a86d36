package alliance.diplomacy;

/**
 * Third tab "Sent" in the Diplomacy View, listing the relation proposals the alliance sent.
 */
public class SentDiplomacyFragment extends DiplomacyListFragment {

    /**
     * Always false, so sent rows never show the accept/decline button.
     */
    @Override
    public final boolean canAcceptInvitations() {
        return false;
    }

}
