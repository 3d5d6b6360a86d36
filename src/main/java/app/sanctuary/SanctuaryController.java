package app.sanctuary;

import app.mvc.model.BasePresenter;

/**
 * Controller of the sanctuary tabs; the tabs send their requests with its callback.
 */
public final class SanctuaryController extends BasePresenter {
}
