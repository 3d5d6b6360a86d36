/*
 * Adds nothing to BasePresenter; all its behavior is inherited.
 */
package babysitter;

import app.mvc.model.BasePresenter;

public final class BabysitterAsyncCallback extends BasePresenter {
}
