package app.tavern.controller;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the tavern home menu. The menu entries start their own services and open the
 * chosen screen through this presenter's callback.
 */
public class TavernHomeController extends BasePresenter {
}
