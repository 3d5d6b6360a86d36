/*
 * Presenter that adds nothing to BasePresenter and keeps all its inherited behaviour.
 */
package defaults;

import app.mvc.model.BasePresenter;

public final class Placeholder extends BasePresenter {
}
