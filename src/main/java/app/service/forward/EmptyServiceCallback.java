/*
 * Presenter with no behaviour of its own beyond what BasePresenter supplies.
 */
package app.service.forward;

import app.mvc.model.BasePresenter;

public final class EmptyServiceCallback extends BasePresenter {

    public EmptyServiceCallback() {
        super();
    }
}
