package app.callbacks;

import app.mvc.model.BasePresenter;

/**
 * Presenter whose update listener receives the forwarded service results.
 */
public final class ServiceCallbackHolder extends BasePresenter {

}
