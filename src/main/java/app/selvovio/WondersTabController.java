/*
 * A BasePresenter subclass with no members of its own.
 */
package app.selvovio;

import app.mvc.model.BasePresenter;

public final class WondersTabController extends BasePresenter {
}
