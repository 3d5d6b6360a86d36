package alliance;

import app.mvc.model.BasePresenter;
import alliance.diplomacy.SetStandingView;

/**
 * Presenter of the standing screen; the Controller callbacks reach its update listener.
 */
public final class AllianceDelegate extends BasePresenter {
    /**
     * The standing screen this presenter serves; the screen sets it when its layout is ready.
     */
    public SetStandingView view;

}
