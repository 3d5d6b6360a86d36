/*
 * Presenter with no members of its own; all behavior comes from BasePresenter.
 */
package service.lannetra.callbacks;

import app.mvc.model.BasePresenter;

public final class ServiceRequestHandler extends BasePresenter {
}
