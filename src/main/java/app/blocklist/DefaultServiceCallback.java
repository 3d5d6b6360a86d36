/*
 * Empty BasePresenter subclass that adds no members or overrides.
 */
package app.blocklist;

import app.mvc.model.BasePresenter;

public final class DefaultServiceCallback extends BasePresenter {
}
