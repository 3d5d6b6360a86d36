package alliance;

import app.mvc.model.BasePresenter;
import alliance.diplomacy.DiplomacyListFragment;

/**
 * Presenter of the diplomacy lists; AllianceIdDelegateCallback reaches its update listener.
 */
public final class AllianceDiplomacyBase extends BasePresenter {
    /**
     * The diplomacy list this presenter serves; the list sets it when its layout is ready.
     */
    public DiplomacyListFragment view;

}
