package alliance;

import app.mvc.model.BasePresenter;

/**
 * Presenter with no members of its own; AllianceIdDelegateCallback reaches its update listener.
 */
public final class AllianceDiplomacyBase extends BasePresenter {
}
