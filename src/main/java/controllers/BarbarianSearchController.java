package controllers;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchView;

/**
 * Presenter of the barbarian camps fast search. The screen registers itself in view when its
 * layout is ready, so that the answers for the next pages reach it; "find on map" goes through
 * openPositionScreen.
 */
public final class BarbarianSearchController extends BasePresenter {
    public BarbarianFastSearchView view;
}
