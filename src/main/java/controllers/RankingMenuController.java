package controllers;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the rankings menu: each menu entry loads its ranking with the presenter's callback,
 * which opens the ranking screen.
 */
public final class RankingMenuController extends BasePresenter {
}
