/*
 * Presenter that adds nothing to BasePresenter and uses its inherited behavior unchanged.
 */
package app.placeholder;

import app.mvc.model.BasePresenter;

public final class PlaceholderController extends BasePresenter {
}
