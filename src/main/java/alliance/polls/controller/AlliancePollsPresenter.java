package alliance.polls.controller;

import app.mvc.model.BasePresenter;

/**
 * Presenter whose updateListener the polls forwarding callbacks deliver results to.
 */
public final class AlliancePollsPresenter extends BasePresenter {
}
