/*
 * Declares an empty final presenter that adds nothing to BasePresenter.
 */
package callbacks;

import app.mvc.model.BasePresenter;

public final class CallbackController extends BasePresenter {}
