/*
 * Declares a BasePresenter subclass with no members; all its behaviour is inherited.
 */
package economy;

import app.mvc.model.BasePresenter;

public final class EconomyController extends BasePresenter {
}
