/*
 * Declares a BasePresenter subclass with no members; all its behaviour is inherited.
 */
package build2;

import app.mvc.model.BasePresenter;

public final class TownHallController extends BasePresenter {
}
