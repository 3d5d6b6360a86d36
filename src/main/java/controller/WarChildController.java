package controller;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the promo purchase screen (lorrovio.LorroVioFragment). The screen runs the store
 * purchase and sends its intention itself, so nothing is added to BasePresenter.
 */
public final class WarChildController extends BasePresenter {
}
