/*
 * Empty final BasePresenter subclass; all its behaviour is inherited from BasePresenter.
 */
package app.village;

import app.mvc.model.BasePresenter;

public final class ServiceHandlerTwo extends BasePresenter {
}
