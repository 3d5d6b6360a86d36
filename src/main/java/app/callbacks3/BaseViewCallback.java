/*
 * A final, empty subclass of BasePresenter that adds no behaviour of its own.
 */
package app.callbacks3;

import app.mvc.model.BasePresenter;

public final class BaseViewCallback extends BasePresenter {
}
