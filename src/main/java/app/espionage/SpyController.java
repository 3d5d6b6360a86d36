/*
 * Declares a presenter that adds nothing to what BasePresenter provides.
 */
package app.espionage;

import app.mvc.model.BasePresenter;

public final class SpyController extends BasePresenter {
}
