/*
 * Presenter type with no members of its own, so all of its behaviour comes from BasePresenter.
 */
package app.road.callback;

import app.mvc.model.BasePresenter;

public final class RoadItinerariesController extends BasePresenter {
}
