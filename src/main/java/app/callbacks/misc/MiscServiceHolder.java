/*
 * Empty final subclass of BasePresenter that adds no members.
 */
package app.callbacks.misc;

import app.mvc.model.BasePresenter;

public final class MiscServiceHolder extends BasePresenter {
}
