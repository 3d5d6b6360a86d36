package app.callbacks3;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the map search screens. The screens send their searches with this presenter's
 * callback and open a found place through {@link #openPositionScreen(int, int)}.
 */
public final class MapSearchController extends BasePresenter {
}
