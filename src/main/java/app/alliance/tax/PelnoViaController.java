package app.alliance.tax;

import app.mvc.model.BasePresenter;

/**
 * Adds nothing to BasePresenter; PelnoViaCallback reads its updateListener.
 */
public final class PelnoViaController extends BasePresenter {
}
