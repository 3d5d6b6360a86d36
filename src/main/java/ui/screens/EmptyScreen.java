/*
 * A presenter with no members of its own, so it behaves exactly as BasePresenter.
 */
package ui.screens;

import app.mvc.model.BasePresenter;

public final class EmptyScreen extends BasePresenter {
}
