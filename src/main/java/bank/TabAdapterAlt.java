/*
 * Final BasePresenter subclass that adds no members of its own.
 */
package bank;

import app.mvc.model.BasePresenter;

public final class TabAdapterAlt extends BasePresenter {
}
