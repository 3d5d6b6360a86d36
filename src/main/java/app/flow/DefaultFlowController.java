/*
 * Empty BasePresenter subclass that adds no behaviour of its own.
 */
package app.flow;

import app.mvc.model.BasePresenter;

public final class DefaultFlowController extends BasePresenter {
}
