/*
 * Declares a final presenter that adds no members of its own to BasePresenter.
 */
package app.callbacks2;

import app.mvc.model.BasePresenter;

public final class CaldeNorGoldController extends BasePresenter {
}
