package app.village;

import app.mvc.model.BasePresenter;

/**
 * Adds no members; ServiceCallback reads updateListener inherited from BasePresenter.
 */
public final class ServiceHandlerOne extends BasePresenter {
}
