/*
 * Empty final subclass of BasePresenter that adds no members.
 */
package app.callbacks.tabs;

import app.mvc.model.BasePresenter;

public final class TabServiceHolder extends BasePresenter {
}
