/*
 * Presenter that adds nothing to BasePresenter; all of its behaviour is inherited.
 */
package nomads;

import app.mvc.model.BasePresenter;

public final class EmptyController extends BasePresenter {
}
