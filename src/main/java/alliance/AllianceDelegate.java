package alliance;

import app.mvc.model.BasePresenter;

/**
 * Presenter with no members of its own; the Controller callbacks reach its update listener.
 */
public final class AllianceDelegate extends BasePresenter {
}
